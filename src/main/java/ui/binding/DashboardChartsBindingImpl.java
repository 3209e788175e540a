/*
 * Concrete binding for the statistics layout, built on FragmentStatsBinding. It records the eight
 * statistic_card includes and the resource ids of the other mapped views with their binding
 * indices, and passes all nineteen constructor arguments on unchanged. executeBindings,
 * hasPendingBindings and invalidateAll each handle one dirty word under this object's lock, then
 * forward to the eight stat cards. Their fixed card order differs from the order
 * DashboardBindingImpl uses.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.RadarChart;
import com.google.android.material.card.MaterialCardView;

import screen.time.tracker.digital.health.R;
import screen.time.tracker.digital.health.databinding.FragmentStatsBinding;

import layouts.IncludedLayouts;

import androidx.databinding.DataBindingComponent;

public final class DashboardChartsBindingImpl extends FragmentStatsBinding {

    /**
     * executeBindings clears this and invalidateAll sets it to 256. hasPendingBindings treats any
     * nonzero value as pending.
     */
    public long dirtyFlags;

    /**
     * The 24 slots cover binding indices 0 to 23; 23 is the highest index in VIEW_IDS below.
     */
    public static final IncludedLayouts INCLUDES = new IncludedLayouts(24);
    public static final SparseIntArray VIEW_IDS;

    static {
        String layouts[] = new String[8];
        layouts[0] = "statistic_card";
        layouts[1] = "statistic_card";
        layouts[2] = "statistic_card";
        layouts[3] = "statistic_card";
        layouts[4] = "statistic_card";
        layouts[5] = "statistic_card";
        layouts[6] = "statistic_card";
        layouts[7] = "statistic_card";
        // View index 1 holds eight statistic_card includes at indices 2 to 9, so the mapped ids
        // below begin at 10.
        INCLUDES.setIncludes(1, new int[]{2, 3, 4, 5, 6, 7, 8, 9}, new int[]{R.layout.statistic_card, R.layout.statistic_card, R.layout.statistic_card, R.layout.statistic_card, R.layout.statistic_card, R.layout.statistic_card, R.layout.statistic_card, R.layout.statistic_card}, layouts);

        // Uses the same ids as DashboardBindingImpl minus the toolbar, icon, title and two
        // banners, each shifted down by six. For example, show_more_btn is 13 here and 19 there.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.horizontal_barrier_1, 10);
        VIEW_IDS.put(R.id.horizontal_barrier_2, 11);
        VIEW_IDS.put(R.id.horizontal_barrier_3, 12);
        VIEW_IDS.put(R.id.show_more_btn, 13);
        VIEW_IDS.put(R.id.charts_title_tv, 14);
        VIEW_IDS.put(R.id.usage_line_chart_card, 15);
        VIEW_IDS.put(R.id.hourly_breakdown_title_tv, 16);
        VIEW_IDS.put(R.id.app_usage_per_hour_line_chart, 17);
        VIEW_IDS.put(R.id.usage_radar_chart_card, 18);
        VIEW_IDS.put(R.id.hour_distribution_title_tv, 19);
        VIEW_IDS.put(R.id.app_usage_per_hour_radar_chart, 20);
        VIEW_IDS.put(R.id.num_notifications_breakdown_linear_chart_card, 21);
        VIEW_IDS.put(R.id.notifications_distribution_title_tv, 22);
        VIEW_IDS.put(R.id.notifications_distribution_linear_chart, 23);

    }

    /**
     * Passes all nineteen arguments to FragmentStatsBinding unchanged and in order.
     */
    public DashboardChartsBindingImpl(DataBindingComponent dataBindingComponent, View view,
                                      LineChart lineChart, RadarChart radarChart, TextView textView,
                                      DualTextBinding dualTextBinding, DualTextBinding dualTextBinding2,
                                      DualTextBinding dualTextBinding3, LineChart lineChart2,
                                      TextView textView2, DualTextBinding dualTextBinding4, MaterialCardView materialCardView,
                                      DualTextBinding dualTextBinding5, Button button, DualTextBinding dualTextBinding6,
                                      DualTextBinding dualTextBinding7, DualTextBinding dualTextBinding8,
                                      MaterialCardView materialCardView2, MaterialCardView materialCardView3) {
        super(dataBindingComponent, view, lineChart, radarChart, textView, dualTextBinding, dualTextBinding2,
                dualTextBinding3, lineChart2, textView2, dualTextBinding4, materialCardView,
                dualTextBinding5, button, dualTextBinding6, dualTextBinding7, dualTextBinding8,
                materialCardView2, materialCardView3);
    }

    /**
     * Resets the dirty word under the lock, then has each card run its own pending bindings. This
     * layout sets no view values itself, so the old flags are never read.
     */
    @Override
    public final void executeBindings() {
        synchronized (this) {

            dirtyFlags = 0L;
        }
        // Uses the same card order as hasPendingBindings and invalidateAll below.
        this.screenTimeCard.executePendingBindings();
        this.appUsageCard.executePendingBindings();
        this.focusStatsCard.executePendingBindings();
        this.hourlyStatsCard.executePendingBindings();
        this.topStatsCard.executePendingBindings();
        this.appStatsCard.executePendingBindings();
        this.breakdownStatsCard.executePendingBindings();
        this.notificationsStatsCard.executePendingBindings();
    }

    /**
     * Checks the dirty word first, then stops at the first card with pending work. For example, a
     * dirty focusStatsCard returns true before hourlyStatsCard and the four cards after it are
     * asked.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        if (this.screenTimeCard.hasPendingBindings()) {
            return true;
        } else if (this.appUsageCard.hasPendingBindings()) {
            return true;
        } else if (this.focusStatsCard.hasPendingBindings()) {
            return true;
        } else if (this.hourlyStatsCard.hasPendingBindings()) {
            return true;
        } else if (this.topStatsCard.hasPendingBindings()) {
            return true;
        } else if (this.appStatsCard.hasPendingBindings()) {
            return true;
        } else if (this.breakdownStatsCard.hasPendingBindings()) {
            return true;
        } else {
            // Reached only when the seven earlier cards report nothing.
            return this.notificationsStatsCard.hasPendingBindings();
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 256 is 1 << 8; the code here only checks whether the value is nonzero.
            this.dirtyFlags = 256L;
        }
        this.screenTimeCard.invalidateAll();
        this.appUsageCard.invalidateAll();
        this.focusStatsCard.invalidateAll();
        this.hourlyStatsCard.invalidateAll();
        this.topStatsCard.invalidateAll();
        this.appStatsCard.invalidateAll();
        this.breakdownStatsCard.invalidateAll();
        this.notificationsStatsCard.invalidateAll();
        // Runs after every card is invalidated, so the requested rebind sees all of them dirty.
        this.requestRebind();
    }
}
