/*
 * Holds the views of a usage summary layout: a line chart, two lists, several text views, a card
 * and a summary row. A subclass constructor hands them in once, and they are exposed as public
 * final fields. Three of them are nested bindings for included layouts, a two-button switch and
 * two single-text rows. The class adds no binding logic of its own, so subclasses decide when
 * texts are pushed into the nested bindings.
 */
package ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;
import databinding.LayoutBinding;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.card.MaterialCardView;

public abstract class DailyUsageBindingBase extends LayoutBinding {
  @NonNull
    public final TwoTextBinding mButtonGroup;
  @NonNull
    public final TextView mTitleTv;
  @NonNull
    public final LineChart mChart;
  @NonNull
    public final TextView mAverageTv;
  @NonNull
    public final MaterialCardView mDailyCard;
  @NonNull
    public final RecyclerView mAppsRv;
  @NonNull
    public final RecyclerView mCategoriesRv;
  @NonNull
    public final TextView mTotalTv;
  @NonNull
    public final TextView mValueTv;
  @NonNull
    public final TextView mTimeValueTv;
  /**
   * mSeeMore and mMore are separate SingleTextBinding instances, and each one keeps its own dirty
   * flags and text.
   */
  @NonNull
    public final SingleTextBinding mSeeMore;
  @NonNull
    public final SingleTextBinding mMore;
  @NonNull
    public final LinearLayout mSummaryLayout;
  public DailyUsageBindingBase(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root,
      @NonNull TwoTextBinding buttonGroup, @NonNull TextView titleTv, @NonNull LineChart chart,
      @NonNull TextView averageTv, @NonNull MaterialCardView dailyCard, @NonNull RecyclerView appsRv,
      @NonNull RecyclerView categoriesRv, @NonNull TextView totalTv, @NonNull TextView valueTv,
      @NonNull TextView timeValueTv, @NonNull SingleTextBinding seeMore,
      @NonNull SingleTextBinding more, @NonNull LinearLayout summaryLayout) {
    // Passes 3 where the base classes in this package without included layouts pass 0. The three
    // nested bindings above are the only such fields.
    super(root, 3, bindingComponent);
    mButtonGroup = buttonGroup;
    mTitleTv = titleTv;
    mChart = chart;
    mAverageTv = averageTv;
    mDailyCard = dailyCard;
    mAppsRv = appsRv;
    mCategoriesRv = categoriesRv;
    mTotalTv = totalTv;
    mValueTv = valueTv;
    mTimeValueTv = timeValueTv;
    mSeeMore = seeMore;
    mMore = more;
    mSummaryLayout = summaryLayout;
  }

  public static final int NO_ID = 0;
}
