/*
 * Concrete binding for the app detail layout whose executeBindings sets no view values itself.
 * executeBindings, hasPendingBindings and invalidateAll each clear, test or set one dirty word
 * under this object's lock, then forward to the nine DualTextBinding cards in one fixed order.
 * Static tables record the nine statistic_card includes and the resource ids of the other mapped
 * views together with their binding indices. The constructor hands every view to DashboardBinding
 * unchanged.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlano.digital_health_android.ui.views.PermissionBannerView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.RadarChart;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;

import screen.time.tracker.digital.health.R;

import layouts.IncludedLayouts;

import androidx.databinding.DataBindingComponent;

public final class DashboardBindingImpl extends DashboardBinding {

    /**
     * invalidateAll sets this to 512 and executeBindings resets it to 0. Any nonzero value makes
     * hasPendingBindings return true.
     */
    public long dirtyFlags;

    /**
     * The 30 slots cover binding indices 0 to 29; 29 is the highest index in VIEW_IDS below.
     */
    public static final IncludedLayouts INCLUDES = new IncludedLayouts(30);
    public static final SparseIntArray VIEW_IDS;

    static {
        // Holds one layout name per include, in the same order as the index and layout id arrays
        // passed to setIncludes.
        String layouts[] = new String[9];
        layouts[0] = "statistic_card";
        layouts[1] = "statistic_card";
        layouts[2] = "statistic_card";
        layouts[3] = "statistic_card";
        layouts[4] = "statistic_card";
        layouts[5] = "statistic_card";
        layouts[6] = "statistic_card";
        layouts[7] = "statistic_card";
        layouts[8] = "statistic_card";
        // View index 1 holds nine includes at indices 2 to 10, each a statistic_card, and the
        // mapped ids below continue from 11.
        INCLUDES.setIncludes(1, new int[]{2, 3, 4, 5, 6, 7, 8, 9, 10},
                new int[]{R.layout.statistic_card, R.layout.statistic_card, R.layout.statistic_card, R.layout.statistic_card, R.layout.statistic_card, R.layout.statistic_card, R.layout.statistic_card, R.layout.statistic_card, R.layout.statistic_card}, layouts);

        // Maps view resource ids to binding indices 11 to 29. The three barrier ids take 16 to 18
        // even though no field holds them.
        VIEW_IDS = new SparseIntArray();

        VIEW_IDS.put(R.id.toolbar, 11);
        VIEW_IDS.put(R.id.icon, 12);
        VIEW_IDS.put(R.id.title, 13);
        VIEW_IDS.put(R.id.permission_banner, 14);
        VIEW_IDS.put(R.id.app_notif_permission_banner, 15);
        VIEW_IDS.put(R.id.horizontal_barrier_1, 16);
        VIEW_IDS.put(R.id.horizontal_barrier_2, 17);
        VIEW_IDS.put(R.id.horizontal_barrier_3, 18);
        VIEW_IDS.put(R.id.show_more_btn, 19);
        VIEW_IDS.put(R.id.charts_title_tv, 20);
        VIEW_IDS.put(R.id.usage_line_chart_card, 21);
        VIEW_IDS.put(R.id.hourly_breakdown_title_tv, 22);
        VIEW_IDS.put(R.id.app_usage_per_hour_line_chart, 23);
        VIEW_IDS.put(R.id.usage_radar_chart_card, 24);
        VIEW_IDS.put(R.id.hour_distribution_title_tv, 25);
        VIEW_IDS.put(R.id.app_usage_per_hour_radar_chart, 26);
        VIEW_IDS.put(R.id.num_notifications_breakdown_linear_chart_card, 27);
        VIEW_IDS.put(R.id.notifications_distribution_title_tv, 28);
        VIEW_IDS.put(R.id.notifications_distribution_linear_chart, 29);

    }

    /**
     * Forwards all 25 arguments unchanged and in order; the parameter-to-field mapping is the one
     * in DashboardBinding's constructor.
     */
    public DashboardBindingImpl(DataBindingComponent dataBindingComponent, View view,
                                DualTextBinding dualTextBinding, PermissionBannerView permissionBannerView,
                                LineChart lineChart, RadarChart radarChart, TextView textView,
                                DualTextBinding dualTextBinding2, DualTextBinding dualTextBinding3,
                                DualTextBinding dualTextBinding4, DualTextBinding dualTextBinding5,
                                DualTextBinding dualTextBinding6, DualTextBinding dualTextBinding7,
                                ImageView imageView, LineChart lineChart2, TextView textView2,
                                DualTextBinding dualTextBinding8, MaterialCardView materialCardView,
                                DualTextBinding dualTextBinding9, PermissionBannerView permissionBannerView2,
                                Button button, TextView textView3,
                                MaterialToolbar materialToolbar, MaterialCardView materialCardView2,
                                MaterialCardView materialCardView3) {
        super(dataBindingComponent, view, dualTextBinding, permissionBannerView,
                lineChart, radarChart, textView, dualTextBinding2, dualTextBinding3, dualTextBinding4,
                dualTextBinding5, dualTextBinding6, dualTextBinding7, imageView, lineChart2, textView2,
                dualTextBinding8, materialCardView, dualTextBinding9, permissionBannerView2,
                button, textView3, materialToolbar, materialCardView2,
                materialCardView3);
    }

    /**
     * Clears the dirty word under the lock before running the cards, so a flag set while the cards
     * run is kept for the next pass. The cleared value is never read, since no view here depends
     * on a flag.
     */
    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
        // Each card runs its own pending bindings, in the same order that hasPendingBindings and
        // invalidateAll use.
        this.screenTimeCard.executePendingBindings();
        this.appStatsCard.executePendingBindings();
        this.usageStatsCard.executePendingBindings();
        this.notificationsStatsCard.executePendingBindings();
        this.hourlyStatsCard.executePendingBindings();
        this.focusStatsCard.executePendingBindings();
        this.breakdownStatsCard.executePendingBindings();
        this.appUsageCard.executePendingBindings();
        this.topStatsCard.executePendingBindings();
    }

    /**
     * Returns true if the dirty word is nonzero or any card has pending work, and stops at the
     * first card that does. For example, a dirty appStatsCard returns true without asking the
     * seven cards after it.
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
        } else if (this.appStatsCard.hasPendingBindings()) {
            return true;
        } else if (this.usageStatsCard.hasPendingBindings()) {
            return true;
        } else if (this.notificationsStatsCard.hasPendingBindings()) {
            return true;
        } else if (this.hourlyStatsCard.hasPendingBindings()) {
            return true;
        } else if (this.focusStatsCard.hasPendingBindings()) {
            return true;
        } else if (this.breakdownStatsCard.hasPendingBindings()) {
            return true;
        } else if (this.appUsageCard.hasPendingBindings()) {
            return true;
        } else {
            // Reached only when the eight cards above report nothing, so the last card decides the
            // result.
            return this.topStatsCard.hasPendingBindings();
        }
    }

    /**
     * Marks this binding and every card dirty, then asks for a rebind so that executeBindings runs
     * again.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 512 is 1 << 9; the code here only checks whether the value is nonzero.
            this.dirtyFlags = 512L;
        }
        this.screenTimeCard.invalidateAll();
        this.appStatsCard.invalidateAll();
        this.usageStatsCard.invalidateAll();
        this.notificationsStatsCard.invalidateAll();
        this.hourlyStatsCard.invalidateAll();
        this.focusStatsCard.invalidateAll();
        this.breakdownStatsCard.invalidateAll();
        this.appUsageCard.invalidateAll();
        this.topStatsCard.invalidateAll();
        // Runs after the cards are invalidated, so the rebind it asks for finds all of them dirty.
        this.requestRebind();
    }
}
