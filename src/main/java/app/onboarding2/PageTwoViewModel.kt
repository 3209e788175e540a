/*
 * Birth-year logic for page two: checks read the current year on the repository's dispatcher, and
 * a save stores the year, sets skipNextCheck, then emits Proceed.
 */
package app.onboarding2

import androidx.lifecycle.ViewModel
import app.analytics.AnalyticsSender
import app.analytics.AnalyticsConfigBuilder
import app.analytics.AnalyticsScreen
import app.prefetch.SettingsStore
import app.relay.ChartValueSelectedListener
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.withContext

class PageTwoViewModel(
    private val repository: AnalyticsConfigBuilder,
    private val preferences: ChartValueSelectedListener,
    analyticsSender: AnalyticsSender
) : ViewModel() {
    /**
     * No replay, so events emitted while nothing collects are lost; with collectors, up to seven
     * wait in the buffer before emit suspends.
     */
    val events = MutableSharedFlow<PageTwoEvent>(0, extraBufferCapacity = 7)
    val eventFlow: Flow<PageTwoEvent> = events.asSharedFlow()
    var skipNextCheck = false

    init {
        analyticsSender.sendScreenOpened(AnalyticsScreen.ONBOARDING_PAGE_TWO)
    }

    suspend fun isUnder18(birthYear: Int): Boolean {
        val currentYear = withContext(repository.dispatcher) { repository.currentYear() }
        // Age is counted in whole years only: a birth year exactly 18 below the current year is
        // treated as adult.
        return (currentYear - birthYear < 18)
    }

    suspend fun isValidBirthYear(year: Int): Boolean {
        val currentYear = withContext(repository.dispatcher) { repository.currentYear() }
        return year in 1930..currentYear
    }

    suspend fun saveBirthYear(year: Int) {
        val s = (preferences.source as SettingsStore)
        withContext(s.scope) { s.runInScope(year) }
        skipNextCheck = true
        events.emit(PageTwoEvent.Proceed)
    }
}
