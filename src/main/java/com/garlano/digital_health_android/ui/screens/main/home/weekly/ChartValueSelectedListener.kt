package com.garlano.digital_health_android.ui.screens.main.home.weekly

import app.navigation.AppLimitEvent
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import org.greenrobot.eventbus.EventBus

/** A tapped bar of the weekly chart asks the screen, through EventBus, to show that bar's week. */
class ChartValueSelectedListener(
    private val fragment: HomeWeeklyUsageFragment
) : OnChartValueSelectedListener {

    override fun onValueSelected(e: Entry?, h: Highlight?) {
        val week = fragment.viewModel.selectedAppDetail.value?.barEntries
            ?.find { it.barEntry === e }?.weekTimestamp ?: return
        EventBus.getDefault().post(AppLimitEvent(week))
    }

    override fun onNothingSelected() {}
}
