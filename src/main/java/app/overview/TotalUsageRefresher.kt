package app.overview

import com.garlano.digital_health_android.ui.screens.main.totalusage.TotalUsageFragment

/**
 * Adds no behaviour; suspends for as long as collectUsageSummary does.
 */
suspend fun TotalUsageFragment.collectSummary() = collectUsageSummary()
