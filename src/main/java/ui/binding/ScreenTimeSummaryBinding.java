/*
 * Binding for a usage summary layout with three included layouts: a two-button switch and two
 * single-text rows. Invalidation also invalidates the three nested bindings, and pending work is
 * reported if this object or any nested binding has it. A full rebind fills the nested bindings
 * with localized labels before flushing them. The nested bindings write their views only when
 * their own executePendingBindings runs, and this class triggers that at the end of every pass.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.card.MaterialCardView;
import layouts.IncludedLayouts;

import screen.time.tracker.digital.health.R;
import screen.time.tracker.digital.health.databinding.HomeBodyBinding;

public final class ScreenTimeSummaryBinding extends HomeBodyBinding {
  /**
   * Sized 17, one more than the highest slot index, 16, used in the static block.
   */
  public static final IncludedLayouts sIncludes = new IncludedLayouts(17);

  public static final SparseIntArray sViewsWithIds;

  // Bit 0x8L: the fixed texts of the included layouts still have to be bound
  public long mDirtyFlags;

  @SuppressWarnings("unchecked")
  public ScreenTimeSummaryBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root,
      @NonNull TwoTextBinding buttonGroup, @NonNull TextView screenTimeTv,
      @NonNull LineChart barChart, @NonNull TextView averageTimeValue,
      @NonNull MaterialCardView dailyAverageCard, @NonNull RecyclerView mostUsedAppsRv,
      @NonNull RecyclerView mostUsedCategoriesRv, @NonNull TextView screenTimeValue,
      @NonNull TextView screenTimeWeeklyTimeTv, @NonNull TextView textView16,
      @NonNull SingleTextBinding seeMoreLayout, @NonNull SingleTextBinding seeMoreLayout1,
      @NonNull LinearLayout summaryLayout) {
    super(bindingComponent, root, buttonGroup, screenTimeTv, barChart, averageTimeValue, dailyAverageCard, mostUsedAppsRv, mostUsedCategoriesRv, screenTimeValue, screenTimeWeeklyTimeTv, textView16, seeMoreLayout, seeMoreLayout1, summaryLayout);
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x8L;
    }
    // Invalidating the nested bindings too makes them rewrite their views on the coming pass
    // instead of keeping what they last showed.
    mMore.invalidateAll();
    mButtonGroup.invalidateAll();
    mSeeMore.invalidateAll();
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Checked after this object's own flag, so pending work in a nested binding still counts when
    // this one has none.
    if (mMore.hasPendingBindings()) {
        return true;
    }
    if (mButtonGroup.hasPendingBindings()) {
        return true;
    }
    if (mSeeMore.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Labels are set only on a full invalidation, and other passes leave the nested texts as they
    // were.
    if ((dirtyFlags & 0x8L) != 0) {
          // Each setter marks its nested binding dirty. For example, mSeeMore goes from 0x2 after
          // invalidateAll to 0x3, which its own mask accepts.
          mButtonGroup.setFirstText(root.getResources().getString(R.string.TRANS_APPS));
          mButtonGroup.setSecondText(root.getResources().getString(R.string.TRANS_CATEGORIES));
          mSeeMore.setText(root.getResources().getString(R.string.TRANS_SEE_MORE));
          mMore.setText(root.getResources().getString(R.string.TRANS_MORE));
    }
    // Runs on every pass and must follow the setters above, so the labels reach the views in this
    // same pass.
    mMore.executePendingBindings();
    mButtonGroup.executePendingBindings();
    mSeeMore.executePendingBindings();
  }

  // Included layouts and the ids of the views the binding looks up
  static {
      String[] seeMoreLayouts = {"see_more_layout"};
      // see_more_layout is included twice, at slots 4 and 6, with button_group_switch at slot 5
      // between them.
      sIncludes.setIncludes(1, new int[]{4}, new int[]{R.layout.see_more_layout}, seeMoreLayouts);
      String[] buttonGroupLayouts = {"button_group_switch"};
      sIncludes.setIncludes(2, new int[]{5}, new int[]{R.layout.button_group_switch}, buttonGroupLayouts);
      String[] moreLayouts = {"see_more_layout"};
      sIncludes.setIncludes(3, new int[]{6}, new int[]{R.layout.see_more_layout}, moreLayouts);
      sViewsWithIds = new android.util.SparseIntArray();
      sViewsWithIds.put(R.id.daily_average_card, 7);
      sViewsWithIds.put(R.id.screen_time_tv, 8);
      sViewsWithIds.put(R.id.screen_time_value, 9);
      sViewsWithIds.put(R.id.barChart, 10);
      sViewsWithIds.put(R.id.average_time_value, 11);
      sViewsWithIds.put(R.id.benchmark_past_week_value, 12);
      sViewsWithIds.put(R.id.screen_time_weekly_time_tv, 13);
      sViewsWithIds.put(R.id.home_apps_list, 14);
      sViewsWithIds.put(R.id.most_used_apps_rv, 15);
      sViewsWithIds.put(R.id.most_used_categories_rv, 16);
  }
}
