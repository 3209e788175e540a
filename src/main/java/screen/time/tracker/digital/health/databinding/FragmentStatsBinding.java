/*
 * Data-binding class for fragment_stats: DashboardChartsBinding holds all the views, the usage
 * line and radar charts, the notifications chart, eight included text cards, their chart cards and
 * the show-more button, and this class adds layout-named getters over those fields. inflate defers
 * to DataBindingUtil, which builds the concrete binding for the layout, so callers get that
 * subclass typed as this class.
 */
package screen.time.tracker.digital.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.RadarChart;
import com.google.android.material.card.MaterialCardView;

import screen.time.tracker.digital.health.R;
import ui.binding.DashboardChartsBinding;
import ui.binding.DualTextBinding;

/** Binding of fragment_stats, as the statistics screen reads it. */
public abstract class FragmentStatsBinding extends DashboardChartsBinding {
    protected FragmentStatsBinding(DataBindingComponent bindingComponent, View root, LineChart lineChart,
            RadarChart radarChart, TextView chartsTitleTv, DualTextBinding card1, DualTextBinding card2,
            DualTextBinding card3, LineChart notificationsChart, TextView notificationsTitleTv, DualTextBinding card4,
            MaterialCardView notificationsChartCard, DualTextBinding card5, Button showMoreBtn, DualTextBinding card6,
            DualTextBinding card7, DualTextBinding card8, MaterialCardView lineChartCard,
            MaterialCardView radarChartCard) {
        // Every argument goes to the superclass unchanged and in the order received, including the
        // eight included DualTextBinding cards.
        super(bindingComponent, root, lineChart, radarChart, chartsTitleTv, card1, card2, card3, notificationsChart,
                notificationsTitleTv, card4, notificationsChartCard, card5, showMoreBtn, card6, card7, card8,
                lineChartCard, radarChartCard);
    }

    /**
     * The usage line chart is the superclass field usageLineChart;
     * getNotificationsDistributionLinearChart returns a different LineChart,
     * notificationsLineChart.
     */
    public LineChart getLineChart() {
        return usageLineChart;
    }

    public RadarChart getRadarChart() {
        return usageRadarChart;
    }

    public LineChart getNotificationsDistributionLinearChart() {
        return notificationsLineChart;
    }

    /** The charts_title_tv view. */
    public TextView getChartsTitleTv() {
      return chartsTitle;
    }

    /** The num_notifications_breakdown_linear_chart_card view. */
    public MaterialCardView getNumNotificationsBreakdownLinearChartCard() {
      return notificationsChartCard;
    }

    /** The usage_line_chart_card view. */
    public MaterialCardView getUsageLineChartCard() {
      return lineChartCard;
    }

    /** The usage_radar_chart_card view. */
    public MaterialCardView getUsageRadarChartCard() {
      return radarChartCard;
    }

    /** The show_more_btn view. */
    public Button getShowMoreBtn() {
      // The field is named showMoreButton, unlike the layout id show_more_btn that the getter
      // follows.
      return showMoreButton;
    }

    public static FragmentStatsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_stats, root, attachToRoot);
    }
}
