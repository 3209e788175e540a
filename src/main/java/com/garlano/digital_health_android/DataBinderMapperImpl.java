/*
 * Turns an inflated layout root into its data binding object for the twelve layouts registered in
 * INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder translates the resource id into a small internal id,
 * checks that the root's tag names the expected layout variant, and then builds the matching
 * binding class. Most cases follow the same steps: LayoutBinding.mapBindings collects the layout's
 * views into a slot array, the constructor receives selected slots, marker tags are cleared, the
 * root is attached, and invalidateAll runs. The static lookup table is filled once when the class
 * loads and is shared read-only by both getDataBinder overloads. The View[] overload serves only
 * custom_toolbar, and collectDependencies hands one further mapper to the data binding runtime.
 */
package com.garlano.digital_health_android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.garlano.digital_health_android.ui.views.PermissionBannerView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.RadarChart;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import databinding.LayoutBinding;

import util.TextUtil;

import java.util.ArrayList;
import java.util.List;

import ui.binding.DashboardBindingImpl;
import ui.binding.DashboardChartsBindingImpl;
import ui.binding.DualTextBinding;
import ui.binding.HomeScreenBindingImpl;
import ui.binding.ListContainerBindingImpl;
import ui.binding.RateAppDialogBinding;
import ui.binding.ScreenTimeSummaryBinding;
import ui.binding.SingleTextBinding;
import ui.binding.ToolbarBinding;
import ui.binding.ToolbarBindingImpl;
import ui.binding.TotalUsageBinding;
import ui.binding.TwoTextBinding;
import ui.binding.UsagePermissionBinding;

import screen.time.tracker.digital.health.R;

/**
 * Subclass of the library's DataBinderMapper, so the data binding runtime can call it to build
 * bindings for this app's layouts.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids start at 1, not 0. SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder treats anything not above 0 as a layout it does not own.
   */
  private static final int LAYOUT_BUTTONGROUPSWITCH = 1;

  private static final int LAYOUT_CUSTOMTOOLBAR = 2;

  private static final int LAYOUT_FRAGMENTAPPDETAIL = 3;

  private static final int LAYOUT_FRAGMENTAPPPREFERENCES = 4;

  private static final int LAYOUT_FRAGMENTHOME = 5;

  private static final int LAYOUT_FRAGMENTSTATS = 6;

  private static final int LAYOUT_FRAGMENTTOTALUSAGE = 7;

  private static final int LAYOUT_HOMEBODY = 8;

  private static final int LAYOUT_PERMISSIONBANNER = 9;

  private static final int LAYOUT_RATEAPPDIALOG = 10;

  private static final int LAYOUT_SEEMORELAYOUT = 11;

  private static final int LAYOUT_STATISTICCARD = 12;

  // Maps layout resource ids to the internal ids used by the switches below.
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(12);

  static {
    // Every entry here needs a matching case in getDataBinder. A layout mapped here without a case
    // passes the > 0 check, matches no case and makes getDataBinder return null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(screen.time.tracker.digital.health.R.layout.button_group_switch, LAYOUT_BUTTONGROUPSWITCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(screen.time.tracker.digital.health.R.layout.custom_toolbar, LAYOUT_CUSTOMTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(screen.time.tracker.digital.health.R.layout.fragment_app_detail, LAYOUT_FRAGMENTAPPDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(screen.time.tracker.digital.health.R.layout.fragment_app_preferences, LAYOUT_FRAGMENTAPPPREFERENCES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(screen.time.tracker.digital.health.R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(screen.time.tracker.digital.health.R.layout.fragment_stats, LAYOUT_FRAGMENTSTATS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(screen.time.tracker.digital.health.R.layout.fragment_total_usage, LAYOUT_FRAGMENTTOTALUSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(screen.time.tracker.digital.health.R.layout.home_body, LAYOUT_HOMEBODY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(screen.time.tracker.digital.health.R.layout.permission_banner, LAYOUT_PERMISSIONBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(screen.time.tracker.digital.health.R.layout.rate_app_dialog, LAYOUT_RATEAPPDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(screen.time.tracker.digital.health.R.layout.see_more_layout, LAYOUT_SEEMORELAYOUT);
    // Twelve entries fill the initial capacity of 12 given above. SparseIntArray grows on its own
    // if more are put.
    INTERNAL_LAYOUT_ID_LOOKUP.put(screen.time.tracker.digital.health.R.layout.statistic_card, LAYOUT_STATISTICCARD);
  }

  @Override
  public final List collectDependencies() {
    ArrayList result = new ArrayList(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /** Layouts are looked up by resource id only, never by their root tag. */
  @Override
  public int getLayoutId(String tag) {
    // A result of 0 matches none of the internal ids, which start at 1.
    return 0;
  }

  /** No layout here declares a binding variable. */
  @Override
  public String convertBrIdToString(int id) {
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: a layout id from another module is absent from the table, get returns 0, the if is
    // skipped, and the method returns null without touching the view's tag.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root's plain tag is a string such as "layout/home_body_0" that names the layout and
      // its variant. Each case compares it against one exact string.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout id with an untagged root is reported as an error rather than returning
        // null, so callers can tell an unregistered layout from a malformed one.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_BUTTONGROUPSWITCH: {
          // Array slots follow the layout order: slot 0 is the root LinearLayout and slots 1 and 2
          // are the two texts. That is why mapBindings is asked for 3 slots.
          if("layout/button_group_switch_0".equals(tag)) {
            // Both mapBindings arguments are null because this layout has no includes and no id-only
            // views.
            Object[] boundViews = LayoutBinding.mapBindings(view, 3, null, null);
            // The casts rely on mapBindings placing each view in a fixed slot. A layout change
            // that moves a view to another slot index fails here with a ClassCastException.
            TextView firstText = (TextView) boundViews[1];
            TextView secondText = (TextView) boundViews[2];
            TwoTextBinding binding = new TwoTextBinding(null, view, firstText, secondText);
            // -1L sets all 64 bits of dirtyFlags before the first invalidateAll() call.
            binding.dirtyFlags = -1L;
            ((LinearLayout) boundViews[0]).setTag(null);
            binding.firstView.setTag(null);
            binding.secondView.setTag(null);
            // setRootTag receives the root view before invalidateAll() runs. Every case that calls it
            // keeps this order.
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          // The layout id matched but the tag did not, for example a different variant suffix. The
          // received tag is included in the message.
          throw new IllegalArgumentException(TextUtil.concat(tag, "The tag for button_group_switch is invalid. Received: "));
        }
        case  LAYOUT_CUSTOMTOOLBAR: {
          if("layout/custom_toolbar_0".equals(tag)) {
            // Unlike the other cases, this layout is built from an array of views. The single root
            // is wrapped so this path and the View[] variant share one constructor.
            Object viewsWithIds = ToolbarBindingImpl.VIEW_IDS;
            View[] views = {view};
            // This path skips mapBindings, tag clearing, setRootTag and invalidateAll here.
            // Whatever setup the binding needs happens inside the ToolbarBindingImpl constructor.
            return new ToolbarBindingImpl(views);
          }
          throw new IllegalArgumentException(TextUtil.concat(tag, "The tag for custom_toolbar is invalid. Received: "));
        }
        case  LAYOUT_FRAGMENTAPPDETAIL: {
          if("layout/fragment_app_detail_0".equals(tag)) {
            Object includes = DashboardBindingImpl.INCLUDES;
            // Thirty slots: 0 and 1 are the NestedScrollView and ConstraintLayout roots, 2 through
            // 10 hold nine included statistic-card bindings, and 11 through 29 hold the toolbar,
            // banners, charts, cards and texts. INCLUDES lets included layouts come back as
            // bindings rather than plain views, and VIEW_IDS covers views found by id.
            Object[] boundViews = LayoutBinding.mapBindings(view, 30, DashboardBindingImpl.INCLUDES, DashboardBindingImpl.VIEW_IDS);
            DualTextBinding statCard1 = (DualTextBinding) boundViews[10];
            PermissionBannerView permissionBanner2 = (PermissionBannerView) boundViews[15];
            LineChart lineChart1 = (LineChart) boundViews[23];
            RadarChart radarChart = (RadarChart) boundViews[26];
            TextView textView2 = (TextView) boundViews[20];
            DualTextBinding statCard2 = (DualTextBinding) boundViews[6];
            DualTextBinding statCard3 = (DualTextBinding) boundViews[4];
            DualTextBinding statCard4 = (DualTextBinding) boundViews[3];
            DualTextBinding statCard5 = (DualTextBinding) boundViews[2];
            DualTextBinding statCard6 = (DualTextBinding) boundViews[5];
            DualTextBinding statCard7 = (DualTextBinding) boundViews[7];
            Barrier barrier1 = (Barrier) boundViews[16];
            Barrier barrier2 = (Barrier) boundViews[17];
            Barrier barrier3 = (Barrier) boundViews[18];
            TextView textView4 = (TextView) boundViews[25];
            TextView textView3 = (TextView) boundViews[22];
            ImageView imageView = (ImageView) boundViews[12];
            LineChart lineChart2 = (LineChart) boundViews[29];
            TextView textView5 = (TextView) boundViews[28];
            DualTextBinding statCard8 = (DualTextBinding) boundViews[9];
            MaterialCardView card3 = (MaterialCardView) boundViews[27];
            DualTextBinding statCard9 = (DualTextBinding) boundViews[8];
            PermissionBannerView permissionBanner1 = (PermissionBannerView) boundViews[14];
            Button button = (Button) boundViews[19];
            TextView textView1 = (TextView) boundViews[13];
            MaterialToolbar toolbar = (MaterialToolbar) boundViews[11];
            MaterialCardView card1 = (MaterialCardView) boundViews[21];
            MaterialCardView card2 = (MaterialCardView) boundViews[24];
            // The constructor receives only some of the cast slots. The three barriers and
            // textView3 and textView4 are read from the array but not passed.
            DashboardBindingImpl binding = new DashboardBindingImpl(null, view, statCard1, permissionBanner2, lineChart1,
                radarChart, textView2, statCard2, statCard3, statCard4, statCard5, statCard6, statCard7, imageView,
                lineChart2, textView5, statCard8, card3, statCard9, permissionBanner1, button, textView1, toolbar,
                card1, card2);
            // Same all-bits-dirty start as the other cases, so the first invalidateAll pass treats
            // every bound value as changed.
            binding.dirtyFlags = -1L;
            // Each included statistic card is linked back to this binding through setContainedBinding.
            // The null check skips any slot that came back empty, so a missing include leaves its field
            // null instead of throwing.
            if(binding.topStatsCard != null) {
              binding.setContainedBinding(binding.topStatsCard);
            }
            if(binding.hourlyStatsCard != null) {
              binding.setContainedBinding(binding.hourlyStatsCard);
            }
            if(binding.usageStatsCard != null) {
              binding.setContainedBinding(binding.usageStatsCard);
            }
            if(binding.appStatsCard != null) {
              binding.setContainedBinding(binding.appStatsCard);
            }
            if(binding.screenTimeCard != null) {
              binding.setContainedBinding(binding.screenTimeCard);
            }
            if(binding.notificationsStatsCard != null) {
              binding.setContainedBinding(binding.notificationsStatsCard);
            }
            if(binding.focusStatsCard != null) {
              binding.setContainedBinding(binding.focusStatsCard);
            }
            ((NestedScrollView) boundViews[0]).setTag(null);
            ((ConstraintLayout) boundViews[1]).setTag(null);
            if(binding.appUsageCard != null) {
              binding.setContainedBinding(binding.appUsageCard);
            }
            if(binding.breakdownStatsCard != null) {
              binding.setContainedBinding(binding.breakdownStatsCard);
            }
            // The nine contained-binding links are made before the root is attached and the first
            // invalidateAll runs.
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(TextUtil.concat(tag, "The tag for fragment_app_detail is invalid. Received: "));
        }
        case  LAYOUT_FRAGMENTAPPPREFERENCES: {
          if("layout/fragment_app_preferences_0".equals(tag)) {
            Object includes = ListContainerBindingImpl.INCLUDES;
            // Four slots: 0 is the root LinearLayout, 1 the included toolbar binding, 2 the
            // FrameLayout container and 3 a TextView. The TextView is cast but not passed to the
            // constructor.
            Object[] boundViews = LayoutBinding.mapBindings(view, 4, ListContainerBindingImpl.INCLUDES, ListContainerBindingImpl.VIEW_IDS);
            TextView textView = (TextView) boundViews[3];
            FrameLayout container = (FrameLayout) boundViews[2];
            ToolbarBinding toolbar = (ToolbarBinding) boundViews[1];
            ListContainerBindingImpl binding = new ListContainerBindingImpl(null, view, container, toolbar);
            binding.dirtyFlags = -1L;
            ((LinearLayout) boundViews[0]).setTag(null);
            // The included toolbar gets this binding as its containing binding, the same way the
            // included cards do in the other layouts.
            if(binding.toolbarBinding != null) {
              binding.setContainedBinding(binding.toolbarBinding);
            }
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(TextUtil.concat(tag, "The tag for fragment_app_preferences is invalid. Received: "));
        }
        case  LAYOUT_FRAGMENTHOME: {
          if("layout/fragment_home_0".equals(tag)) {
            Object includes = HomeScreenBindingImpl.INCLUDES;
            // Twelve slots. Slot 2 comes back as a TwoTextBinding because the button group switch
            // is an included layout, and its own binding is built by the button_group_switch case.
            Object[] boundViews = LayoutBinding.mapBindings(view, 12, HomeScreenBindingImpl.INCLUDES, HomeScreenBindingImpl.VIEW_IDS);
            PermissionBannerView permissionBanner2 = (PermissionBannerView) boundViews[10];
            TextView textView = (TextView) boundViews[8];
            FragmentContainerView fragmentContainer = (FragmentContainerView) boundViews[11];
            TwoTextBinding buttonGroupSwitch = (TwoTextBinding) boundViews[2];
            Guideline guideline = (Guideline) boundViews[5];
            Guideline secondGuideline = (Guideline) boundViews[6];
            Guideline thirdGuideline = (Guideline) boundViews[3];
            PermissionBannerView permissionBanner1 = (PermissionBannerView) boundViews[9];
            ImageView imageView = (ImageView) boundViews[4];
            Space space = (Space) boundViews[7];
            // Only five of the cast views reach the constructor. The guidelines, space and
            // textView are read from the array and left there.
            HomeScreenBindingImpl binding = new HomeScreenBindingImpl(null, view, permissionBanner2, fragmentContainer,
                buttonGroupSwitch, permissionBanner1, imageView);
            binding.dirtyFlags = -1L;
            // Only titleBinding is linked as a contained binding in this layout. If that slot came
            // back empty, it is skipped without error.
            if(binding.titleBinding != null) {
              binding.setContainedBinding(binding.titleBinding);
            }
            ((NestedScrollView) boundViews[0]).setTag(null);
            ((ConstraintLayout) boundViews[1]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(TextUtil.concat(tag, "The tag for fragment_home is invalid. Received: "));
        }
        case  LAYOUT_FRAGMENTSTATS: {
          if("layout/fragment_stats_0".equals(tag)) {
            Object includes = DashboardChartsBindingImpl.INCLUDES;
            // Twenty-four slots. Slots 2 through 9 hold the eight included statistic-card
            // bindings, one fewer than fragment_app_detail, which also carries slot 10.
            Object[] boundViews = LayoutBinding.mapBindings(view, 24, DashboardChartsBindingImpl.INCLUDES, DashboardChartsBindingImpl.VIEW_IDS);
            LineChart lineChart1 = (LineChart) boundViews[17];
            RadarChart radarChart = (RadarChart) boundViews[20];
            TextView textView1 = (TextView) boundViews[14];
            DualTextBinding statCard1 = (DualTextBinding) boundViews[6];
            DualTextBinding statCard2 = (DualTextBinding) boundViews[5];
            DualTextBinding statCard3 = (DualTextBinding) boundViews[7];
            Barrier barrier1 = (Barrier) boundViews[10];
            Barrier barrier2 = (Barrier) boundViews[11];
            Barrier barrier3 = (Barrier) boundViews[12];
            TextView textView3 = (TextView) boundViews[19];
            TextView textView2 = (TextView) boundViews[16];
            LineChart lineChart2 = (LineChart) boundViews[23];
            TextView textView4 = (TextView) boundViews[22];
            DualTextBinding statCard4 = (DualTextBinding) boundViews[9];
            MaterialCardView card3 = (MaterialCardView) boundViews[21];
            DualTextBinding statCard5 = (DualTextBinding) boundViews[8];
            Button button = (Button) boundViews[13];
            DualTextBinding statCard6 = (DualTextBinding) boundViews[4];
            DualTextBinding statCard7 = (DualTextBinding) boundViews[3];
            DualTextBinding statCard8 = (DualTextBinding) boundViews[2];
            MaterialCardView card1 = (MaterialCardView) boundViews[15];
            MaterialCardView card2 = (MaterialCardView) boundViews[18];
            DashboardChartsBindingImpl binding = new DashboardChartsBindingImpl(null, view, lineChart1, radarChart,
                textView1, statCard1, statCard2, statCard3, lineChart2, textView4, statCard4, card3, statCard5, button,
                statCard6, statCard7, statCard8, card1, card2);
            binding.dirtyFlags = -1L;
            // Eight contained-binding links follow, one per included card. Their order mixes with
            // the root tag clearing, but each link only touches its own field.
            if(binding.topStatsCard != null) {
              binding.setContainedBinding(binding.topStatsCard);
            }
            if(binding.hourlyStatsCard != null) {
              binding.setContainedBinding(binding.hourlyStatsCard);
            }
            if(binding.appStatsCard != null) {
              binding.setContainedBinding(binding.appStatsCard);
            }
            ((NestedScrollView) boundViews[0]).setTag(null);
            ((ConstraintLayout) boundViews[1]).setTag(null);
            if(binding.notificationsStatsCard != null) {
              binding.setContainedBinding(binding.notificationsStatsCard);
            }
            if(binding.breakdownStatsCard != null) {
              binding.setContainedBinding(binding.breakdownStatsCard);
            }
            if(binding.focusStatsCard != null) {
              binding.setContainedBinding(binding.focusStatsCard);
            }
            if(binding.appUsageCard != null) {
              binding.setContainedBinding(binding.appUsageCard);
            }
            if(binding.screenTimeCard != null) {
              binding.setContainedBinding(binding.screenTimeCard);
            }
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(TextUtil.concat(tag, "The tag for fragment_stats is invalid. Received: "));
        }
        case  LAYOUT_FRAGMENTTOTALUSAGE: {
          if("layout/fragment_total_usage_0".equals(tag)) {
            Object includes = TotalUsageBinding.sIncludes;
            // This binding class uses the sIncludes and sViewsWithIds field names and, below,
            // mDirtyFlags, where the dashboard classes use INCLUDES, VIEW_IDS and dirtyFlags. The
            // mapping steps are otherwise the same.
            Object[] boundViews = LayoutBinding.mapBindings(view, 9, TotalUsageBinding.sIncludes, TotalUsageBinding.sViewsWithIds);
            PermissionBannerView permissionBanner2 = (PermissionBannerView) boundViews[7];
            FragmentContainerView fragmentContainer = (FragmentContainerView) boundViews[8];
            TwoTextBinding buttonGroupSwitch = (TwoTextBinding) boundViews[2];
            Guideline guideline = (Guideline) boundViews[3];
            Guideline secondGuideline = (Guideline) boundViews[4];
            PermissionBannerView permissionBanner1 = (PermissionBannerView) boundViews[6];
            TextView textView = (TextView) boundViews[5];
            // Slot 1 is an included toolbar, as in fragment_app_preferences, so this layout links
            // two contained bindings: the title and the toolbar.
            ToolbarBinding toolbar = (ToolbarBinding) boundViews[1];
            TotalUsageBinding binding = new TotalUsageBinding(null, view, permissionBanner2, fragmentContainer,
                buttonGroupSwitch, permissionBanner1, textView, toolbar);
            binding.mDirtyFlags = -1L;
            if(binding.titleBinding != null) {
              binding.setContainedBinding(binding.titleBinding);
            }
            ((ConstraintLayout) boundViews[0]).setTag(null);
            if(binding.toolbarBinding != null) {
              binding.setContainedBinding(binding.toolbarBinding);
            }
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(TextUtil.concat(tag, "The tag for fragment_total_usage is invalid. Received: "));
        }
        case  LAYOUT_HOMEBODY: {
          if("layout/home_body_0".equals(tag)) {
            Object includes = ScreenTimeSummaryBinding.sIncludes;
            // Seventeen slots. Slot 0 is the ConstraintLayout root, slot 1 the content
            // LinearLayout, and slots 2 and 3 further LinearLayouts whose tags are cleared below.
            // Slots 4, 5 and 6 are included bindings for the two see-more rows and the button
            // group switch.
            Object[] boundViews = LayoutBinding.mapBindings(view, 17, ScreenTimeSummaryBinding.sIncludes, ScreenTimeSummaryBinding.sViewsWithIds);
            TwoTextBinding buttonGroupSwitch = (TwoTextBinding) boundViews[5];
            TextView textView3 = (TextView) boundViews[11];
            LineChart lineChart = (LineChart) boundViews[10];
            TextView textView4 = (TextView) boundViews[12];
            MaterialCardView card1 = (MaterialCardView) boundViews[7];
            MaterialCardView card2 = (MaterialCardView) boundViews[14];
            RecyclerView recyclerView1 = (RecyclerView) boundViews[15];
            RecyclerView recyclerView2 = (RecyclerView) boundViews[16];
            TextView textView1 = (TextView) boundViews[8];
            TextView textView2 = (TextView) boundViews[9];
            TextView textView5 = (TextView) boundViews[13];
            SingleTextBinding seeMore2 = (SingleTextBinding) boundViews[6];
            SingleTextBinding seeMore1 = (SingleTextBinding) boundViews[4];
            LinearLayout contentLayout = (LinearLayout) boundViews[1];
            // card1 from slot 7 is cast but not passed, so the constructor takes fourteen views
            // after null and the root.
            ScreenTimeSummaryBinding binding = new ScreenTimeSummaryBinding(null, view, buttonGroupSwitch, textView3,
                lineChart, textView4, card2, recyclerView1, recyclerView2, textView1, textView2, textView5, seeMore2,
                seeMore1, contentLayout);
            binding.mDirtyFlags = -1L;
            // Three included layouts are linked here: mButtonGroup, mSeeMore and mMore, each
            // skipped when null.
            if(binding.mButtonGroup != null) {
              binding.setContainedBinding(binding.mButtonGroup);
            }
            ((ConstraintLayout) boundViews[0]).setTag(null);
            ((LinearLayout) boundViews[2]).setTag(null);
            ((LinearLayout) boundViews[3]).setTag(null);
            if(binding.mSeeMore != null) {
              binding.setContainedBinding(binding.mSeeMore);
            }
            if(binding.mMore != null) {
              binding.setContainedBinding(binding.mMore);
            }
            // mSummaryLayout is cleared through the binding field rather than a slot cast, so it
            // must be assigned by the constructor before this line runs.
            binding.mSummaryLayout.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(TextUtil.concat(tag, "The tag for home_body is invalid. Received: "));
        }
        case  LAYOUT_PERMISSIONBANNER: {
          if("layout/permission_banner_0".equals(tag)) {
            Object viewsWithIds = UsagePermissionBinding.sViewsWithIds;
            // No includes are passed, only VIEW_IDS. Slot 0 is the root LinearLayout, which is
            // also kept as the binding's container field.
            Object[] boundViews = LayoutBinding.mapBindings(view, 4, null, UsagePermissionBinding.sViewsWithIds);
            ImageView imageView = (ImageView) boundViews[1];
            Button button = (Button) boundViews[3];
            LinearLayout container = (LinearLayout) boundViews[0];
            TextView textView = (TextView) boundViews[2];
            UsagePermissionBinding binding = new UsagePermissionBinding(null, view, button, container, textView);
            binding.mDirtyFlags = -1L;
            // The root's marker tag is cleared through the mContainer field, which holds the same
            // slot-0 view.
            binding.mContainer.setTag(null);
            // This case stores the binding on the root under the R.id.dataBinding key instead of
            // calling setRootTag(view). The keyed tag is separate from the plain tag read by getTag().
            view.setTag(R.id.dataBinding, binding);
            // Without setRootTag, this binding can be recovered from the root only by reading the
            // R.id.dataBinding key.
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(TextUtil.concat(tag, "The tag for permission_banner is invalid. Received: "));
        }
        case  LAYOUT_RATEAPPDIALOG: {
          if("layout/rate_app_dialog_0".equals(tag)) {
            Object viewsWithIds = RateAppDialogBinding.sViewsWithIds;
            // Fifteen slots with no includes. The five rating ImageButtons sit in consecutive
            // slots 8 through 12 and are passed to the constructor in that same order.
            Object[] boundViews = LayoutBinding.mapBindings(view, 15, null, RateAppDialogBinding.sViewsWithIds);
            LottieAnimationView animationView = (LottieAnimationView) boundViews[2];
            Button button = (Button) boundViews[14];
            ConstraintLayout contentLayout = (ConstraintLayout) boundViews[1];
            TextInputEditText editText = (TextInputEditText) boundViews[7];
            TextInputLayout inputLayout = (TextInputLayout) boundViews[6];
            // innerLayout from slot 5 is cast but not passed. Slot 0, the NestedScrollView root,
            // is only tag-cleared below.
            ConstraintLayout innerLayout = (ConstraintLayout) boundViews[5];
            TextView textView1 = (TextView) boundViews[3];
            TextView textView2 = (TextView) boundViews[4];
            Button secondButton = (Button) boundViews[13];
            ImageButton ratingButton1 = (ImageButton) boundViews[8];
            ImageButton ratingButton2 = (ImageButton) boundViews[9];
            ImageButton ratingButton3 = (ImageButton) boundViews[10];
            ImageButton ratingButton4 = (ImageButton) boundViews[11];
            ImageButton ratingButton5 = (ImageButton) boundViews[12];
            RateAppDialogBinding binding = new RateAppDialogBinding(null, view, button, contentLayout, editText,
                inputLayout, textView1, textView2, secondButton, ratingButton1, ratingButton2, ratingButton3,
                ratingButton4, ratingButton5);
            binding.mDirtyFlags = -1L;
            ((NestedScrollView) boundViews[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(TextUtil.concat(tag, "The tag for rate_app_dialog is invalid. Received: "));
        }
        case  LAYOUT_SEEMORELAYOUT: {
          if("layout/see_more_layout_0".equals(tag)) {
            // Like custom_toolbar, this case leaves all view setup to the constructor: no
            // mapBindings, tag clearing or invalidateAll happens here.
            return new SingleTextBinding(view);
          }
          throw new IllegalArgumentException(TextUtil.concat(tag, "The tag for see_more_layout is invalid. Received: "));
        }
        case  LAYOUT_STATISTICCARD: {
          if("layout/statistic_card_0".equals(tag)) {
            // Same three-slot shape as button_group_switch, but the root in slot 0 is a
            // MaterialCardView and the result is a DualTextBinding. The included statistic cards
            // in the dashboard layouts are this layout.
            Object[] boundViews = LayoutBinding.mapBindings(view, 3, null, null);
            TextView firstText = (TextView) boundViews[1];
            TextView secondText = (TextView) boundViews[2];
            DualTextBinding binding = new DualTextBinding(null, view, firstText, secondText);
            binding.mDirtyFlags = -1L;
            binding.mFirstTv.setTag(null);
            binding.mSecondTv.setTag(null);
            ((MaterialCardView) boundViews[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(TextUtil.concat(tag, "The tag for statistic_card is invalid. Received: "));
        }
      }
    }
    // Reached for layout ids absent from the table. As noted in the static block, it is also
    // reached for a mapped id with no matching case.
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // custom_toolbar is the only case here. Any other mapped layout id passes the tag check and
      // then returns null from this overload.
      switch(localizedLayoutId) {
        case  LAYOUT_CUSTOMTOOLBAR: {
          if("layout/custom_toolbar_0".equals(tag)) {
            // The whole array goes to the constructor, the same one the single-view path reaches
            // by wrapping its root in a one-element array.
            return new ToolbarBindingImpl(views);
          }
          throw new IllegalArgumentException(TextUtil.concat(tag, "The tag for custom_toolbar is invalid. Received: "));
        }
      }
    }
    return null;
  }
}
