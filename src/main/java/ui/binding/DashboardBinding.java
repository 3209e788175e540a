/*
 * Holds the views of the app detail layout as final fields, each set once by the constructor:
 * charts and their cards, titles, two permission banners, a show-more control and nine
 * DualTextBinding stat cards. The getters hand out these fields under the app detail screen's
 * names, which often differ from the field names, so check what a getter returns rather than what
 * it is called. inflate builds an instance from the fragment_app_detail layout.
 * DashboardBindingImpl runs, checks and invalidates the nine cards.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlano.digital_health_android.ui.views.PermissionBannerView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.RadarChart;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import databinding.LayoutBinding;

import screen.time.tracker.digital.health.R;

public abstract class DashboardBinding extends LayoutBinding {
  
  public final TextView chartsTitle;
  public final MaterialCardView lineChartCard;
  public final PermissionBannerView permissionBanner;
  public final Button showMoreButton;
  public final TextView notificationsTitle;
  public final TextView hourlyBreakdownTitle;
  /**
   * There are nine fields of this type, and DashboardBindingImpl visits each one in
   * executeBindings, hasPendingBindings and invalidateAll, so a new card must be added to all
   * three methods.
   */
  public final DualTextBinding usageStatsCard;
  public final DualTextBinding appUsageCard;
  public final DualTextBinding breakdownStatsCard;
  public final DualTextBinding notificationsStatsCard;
  public final LineChart usageLineChart;
  public final DualTextBinding hourlyStatsCard;
  public final RadarChart usageRadarChart;
  public final PermissionBannerView appNotifPermissionBanner;
  public final DualTextBinding focusStatsCard;
  public final MaterialToolbar toolbar;
  public final DualTextBinding appStatsCard;
  public final LineChart notificationsLineChart;
  public final ImageView showMoreIcon;
  public final DualTextBinding topStatsCard;
  public final MaterialCardView radarChartCard;
  public final DualTextBinding screenTimeCard;
  public final MaterialCardView notificationsChartCard;

  
  static {
    // Always 0; Java allows this plain assignment to come before the declaration below.
    DEFAULT_VIEW_TYPE = 0;
  }
  
  public static final int DEFAULT_VIEW_TYPE;

  public static DashboardBinding inflate(LayoutInflater inflater) {
    // With a null parent and attachToParent false, the root comes back unattached and the caller
    // must add it to a container. The result is cast to DashboardBinding, which throws
    // ClassCastException if fragment_app_detail yields another binding class.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_app_detail, null, false);
  }

  /** The charts_title_tv view. */
  public final TextView getChartsTitleTv() {
    return chartsTitle;
  }

  /** The app_usage_per_hour_line_chart view. */
  public final LineChart getAppUsagePerHourLineChart() {
    return usageLineChart;
  }

  /** The app_usage_per_hour_radar_chart view. */
  public final RadarChart getAppUsagePerHourRadarChart() {
    return usageRadarChart;
  }

  /** The notifications_distribution_linear_chart view. */
  public final LineChart getNotificationsDistributionLinearChart() {
    return notificationsLineChart;
  }

  /** The notifications_distribution_title_tv view. */
  public final TextView getNotificationChartsTitle() {
    // Backed by hourlyBreakdownTitle, the second TextView constructor argument.
    return hourlyBreakdownTitle;
  }

  /** The num_notifications_breakdown_linear_chart_card view. */
  public final MaterialCardView getNumNotificationsBreakdownLinearChartCard() {
    return notificationsChartCard;
  }

  /** The usage_line_chart_card view. */
  public final MaterialCardView getUsageLineChartCard() {
    return lineChartCard;
  }

  /** The usage_radar_chart_card view. */
  public final MaterialCardView getUsageRadarChartCard() {
    return radarChartCard;
  }

  /** The show_more_btn view. */
  public final Button getShowMoreBtn() {
    return showMoreButton;
  }

  /** The icon view. */
  public final ImageView getAppUsageIcon() {
    // Backed by showMoreIcon, the only ImageView constructor argument.
    return showMoreIcon;
  }

  /** The title view. */
  public final TextView getAppUsageName() {
    // Backed by notificationsTitle, the third TextView constructor argument.
    return notificationsTitle;
  }

  // The app detail screen's names for the cards and banners.
  public final DualTextBinding getUsageTime() { return screenTimeCard; }
  /**
   * Counting the constructor's DualTextBinding arguments: getUsageTime above returns the 5th,
   * getSessions the 3rd, getAverageUse the 7th, getHighestDayUse the 2nd,
   * getOverallAverageDuration the 9th, getAppInstalled the 4th, getUsageStreak the 1st,
   * getStreakHigh the 6th, and getAdContainerBanner below the 8th.
   */
  public final DualTextBinding getSessions() { return usageStatsCard; }
  public final DualTextBinding getAverageUse() { return focusStatsCard; }
  public final DualTextBinding getHighestDayUse() { return hourlyStatsCard; }
  public final DualTextBinding getOverallAverageDuration() { return breakdownStatsCard; }
  public final DualTextBinding getAppInstalled() { return appStatsCard; }
  public final DualTextBinding getUsageStreak() { return topStatsCard; }
  public final DualTextBinding getStreakHigh() { return notificationsStatsCard; }
  /** The notifications-received card, shown with the details. */
  public final DualTextBinding getAdContainerBanner() { return appUsageCard; }
  /**
   * Returns permissionBanner, which holds the second PermissionBannerView constructor argument.
   */
  public final PermissionBannerView getAppDetailBanner() { return permissionBanner; }
  /**
   * Returns appNotifPermissionBanner, which holds the first PermissionBannerView argument, because
   * the constructor assigns the two banners crosswise.
   */
  public final PermissionBannerView getAppDetailBannerHolder() { return appNotifPermissionBanner; }
  
  /**
   * Parameters follow a different order from the fields. DualTextBinding arguments one to nine map
   * to topStats, hourlyStats, usageStats, appStats, screenTime, notificationsStats, focusStats,
   * appUsage and breakdownStats. The first LineChart is usageLineChart and the second is
   * notificationsLineChart. TextViews map to chartsTitle, hourlyBreakdownTitle and
   * notificationsTitle. Cards map to notificationsChart, lineChart and radarChart.
   */
  public DashboardBinding(DataBindingComponent dataBindingComponent, View view, DualTextBinding dualTextBinding, PermissionBannerView permissionBannerView, LineChart lineChart, RadarChart radarChart, TextView textView, DualTextBinding dualTextBinding2, DualTextBinding dualTextBinding3, DualTextBinding dualTextBinding4, DualTextBinding dualTextBinding5, DualTextBinding dualTextBinding6, DualTextBinding dualTextBinding7, ImageView imageView, LineChart lineChart2, TextView textView2, DualTextBinding dualTextBinding8, MaterialCardView materialCardView, DualTextBinding dualTextBinding9, PermissionBannerView permissionBannerView2, Button button, TextView textView3, MaterialToolbar materialToolbar, MaterialCardView materialCardView2, MaterialCardView materialCardView3) {
    // The 9 equals the count of DualTextBinding cards. DashboardBindingImpl.invalidateAll sets
    // 512, which is 1 << 9.
    super(view, 9, dataBindingComponent);
    this.topStatsCard = dualTextBinding;
    // permissionBanner takes the second PermissionBannerView argument; the first goes to
    // appNotifPermissionBanner further down.
    this.permissionBanner = permissionBannerView2;
    this.usageLineChart = lineChart;
    this.usageRadarChart = radarChart;
    this.chartsTitle = textView;
    this.hourlyStatsCard = dualTextBinding2;
    this.usageStatsCard = dualTextBinding3;
    this.appStatsCard = dualTextBinding4;
    this.screenTimeCard = dualTextBinding5;
    this.notificationsStatsCard = dualTextBinding6;
    this.focusStatsCard = dualTextBinding7;
    this.showMoreIcon = imageView;
    this.notificationsLineChart = lineChart2;
    this.hourlyBreakdownTitle = textView2;
    this.appUsageCard = dualTextBinding8;
    this.notificationsChartCard = materialCardView;
    this.breakdownStatsCard = dualTextBinding9;
    this.appNotifPermissionBanner = permissionBannerView;
    this.showMoreButton = button;
    this.notificationsTitle = textView3;
    this.toolbar = materialToolbar;
    this.lineChartCard = materialCardView2;
    this.radarChartCard = materialCardView3;
  }
}
