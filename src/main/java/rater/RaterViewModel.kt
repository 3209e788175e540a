/*
 * Holds the rate dialog's state and its one-shot events. State starts at Stars(-1), and star picks
 * go through raterStarsStateCoroutine. The two emit methods reset rater data on the data source's
 * dispatcher before sending an event. Events go through a rendezvous Channel exposed by
 * receiveAsFlow, so each event reaches one collector and send suspends until a collector takes it.
 */
package rater

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsSender
import app.analytics.ActivityMainBinding
import app.analytics.AnalyticsScreen
import app.helpers.TaggedDelegateHelper
import app.storage.raterResetCoroutine
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

class RaterViewModel(
    analyticsSender: AnalyticsSender,
    val ratingStore: TaggedDelegateHelper,
    val dataSource: ActivityMainBinding,
) : ViewModel() {

    /**
     * -1 means no star is filled yet.
     */
    val state = MutableStateFlow<RaterState>(RaterState.Stars(-1))
    val events = Channel<RaterEvent>()
    val eventFlow = events.receiveAsFlow()

    init {
        // The screen-opened event is sent once per view model, not on each dialog start.
        analyticsSender.sendScreenOpened(AnalyticsScreen.APP_RATER)
    }

    suspend fun emitPromptEvent() {
        withContext(
            dataSource.dispatcher as CoroutineContext,
        ) {
            raterResetCoroutine(dataSource)
        }
        events.send(RaterEvent.Rate)
    }

    suspend fun emitFeedbackEvent() {
        withContext(
            dataSource.dispatcher as CoroutineContext,
        ) {
            raterResetCoroutine(dataSource)
        }
        events.send(RaterEvent.Feedback)
    }

    /** Runs each time the dialog starts: the rater's request step on the rating store. */
    suspend fun onDialogStarted() = raterRequestCoroutine(this)

    fun selectStar(stars: Int) {
        viewModelScope.launch {
            raterStarsStateCoroutine(this@RaterViewModel, stars)
        }
    }
}
