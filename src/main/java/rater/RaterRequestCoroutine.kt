/*
 * Runs raterConfigCoroutine on the rating store's dispatcher, then returns to the caller's
 * context.
 */
package rater

import app.storage.raterConfigCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

internal suspend fun raterRequestCoroutine(viewModel: RaterViewModel) {
    val ratingStore = viewModel.ratingStore
    withContext(
        ratingStore.dispatcher as CoroutineContext,
    ) {
        raterConfigCoroutine(ratingStore)
    }
}
