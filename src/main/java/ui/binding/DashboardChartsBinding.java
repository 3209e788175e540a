/*
 * Holds the views of a statistics layout as final fields, each set once in the constructor: two
 * line charts and a radar chart, their three cards, two titles, a show-more button and eight
 * DualTextBinding stat cards. Unlike DashboardBinding, it has no toolbar, permission banners,
 * icon, inflate method or getters.
 */
package ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.RadarChart;
import com.google.android.material.card.MaterialCardView;

import androidx.databinding.DataBindingComponent;
import databinding.LayoutBinding;

public abstract class DashboardChartsBinding extends LayoutBinding {
  
  public final LineChart usageLineChart;
  public final RadarChart usageRadarChart;
  public final TextView chartsTitle;
  /**
   * One of eight DualTextBinding cards; DashboardChartsBindingImpl runs, checks and invalidates
   * fields with these same names.
   */
  public final DualTextBinding topStatsCard;
  public final DualTextBinding hourlyStatsCard;
  public final DualTextBinding appStatsCard;
  public final LineChart notificationsLineChart;
  public final TextView notificationsTitle;
  public final DualTextBinding notificationsStatsCard;
  public final MaterialCardView lineChartCard;
  public final DualTextBinding breakdownStatsCard;
  public final Button showMoreButton;
  public final DualTextBinding focusStatsCard;
  public final DualTextBinding appUsageCard;
  public final DualTextBinding screenTimeCard;
  public final MaterialCardView radarChartCard;
  public final MaterialCardView notificationsChartCard;
  
  static {
    // Always 0; Java allows this plain assignment to come before the declaration below.
    DEFAULT_VIEW_TYPE = 0;
  }
  
  public static final int DEFAULT_VIEW_TYPE;
  
  /**
   * Parameters follow a different order from the fields. DualTextBinding arguments one to eight
   * map to topStats, hourlyStats, appStats, notificationsStats, breakdownStats, focusStats,
   * appUsage and screenTime. The first LineChart is usageLineChart and the second is
   * notificationsLineChart. The first TextView is chartsTitle and the second is
   * notificationsTitle. Cards map to notificationsChart, lineChart and radarChart.
   */
  public DashboardChartsBinding(DataBindingComponent dataBindingComponent, View view, LineChart lineChart, RadarChart radarChart, TextView textView, DualTextBinding dualTextBinding, DualTextBinding dualTextBinding2, DualTextBinding dualTextBinding3, LineChart lineChart2, TextView textView2, DualTextBinding dualTextBinding4, MaterialCardView materialCardView, DualTextBinding dualTextBinding5, Button button, DualTextBinding dualTextBinding6, DualTextBinding dualTextBinding7, DualTextBinding dualTextBinding8, MaterialCardView materialCardView2, MaterialCardView materialCardView3) {
    // The 8 equals the count of DualTextBinding cards. DashboardChartsBindingImpl.invalidateAll
    // sets 256, which is 1 << 8.
    super(view, 8, dataBindingComponent);
    this.usageLineChart = lineChart;
    this.usageRadarChart = radarChart;
    this.chartsTitle = textView;
    this.topStatsCard = dualTextBinding;
    this.hourlyStatsCard = dualTextBinding2;
    this.appStatsCard = dualTextBinding3;
    this.notificationsLineChart = lineChart2;
    this.notificationsTitle = textView2;
    this.notificationsStatsCard = dualTextBinding4;
    this.notificationsChartCard = materialCardView;
    this.breakdownStatsCard = dualTextBinding5;
    this.showMoreButton = button;
    this.focusStatsCard = dualTextBinding6;
    this.appUsageCard = dualTextBinding7;
    this.screenTimeCard = dualTextBinding8;
    this.lineChartCard = materialCardView2;
    this.radarChartCard = materialCardView3;
  }
}
