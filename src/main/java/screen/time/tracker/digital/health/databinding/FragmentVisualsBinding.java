/*
 * Holds the views of fragment_visuals that the visuals screen uses: two pie charts comparing apps
 * and categories, the unlocks-per-day line chart and two chart cards, under a NestedScrollView
 * root. This class has no inflate or bind, so a caller must find the views and pass them to the
 * public constructor.
 */
package screen.time.tracker.digital.health.databinding;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.card.MaterialCardView;

/** Views of fragment_visuals that the visuals screen keeps. */
public final class FragmentVisualsBinding implements ViewBinding {
    private final NestedScrollView rootView;
    public final PieChart appComparisonChart;
    public final PieChart categoryComparisonChart;
    public final MaterialCardView categoryComparisonChartCard;
    public final LineChart deviceUnlocksPerDayLineChart;
    public final MaterialCardView usageLineChartCard;

    /**
     * Nothing is checked here, so any argument may be null and is stored as given.
     */
    public FragmentVisualsBinding(NestedScrollView rootView,
            PieChart appComparisonChart,
            PieChart categoryComparisonChart,
            MaterialCardView categoryComparisonChartCard,
            LineChart deviceUnlocksPerDayLineChart,
            MaterialCardView usageLineChartCard) {
        this.rootView = rootView;
        this.appComparisonChart = appComparisonChart;
        this.categoryComparisonChart = categoryComparisonChart;
        this.categoryComparisonChartCard = categoryComparisonChartCard;
        this.deviceUnlocksPerDayLineChart = deviceUnlocksPerDayLineChart;
        this.usageLineChartCard = usageLineChartCard;
    }

    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }
}
