/*
 * Sets the rate dialog's state to Stars with the chosen star index.
 */
package rater

internal suspend fun raterStarsStateCoroutine(viewModel: RaterViewModel, stars: Int) {
    viewModel.state.value = RaterState.Stars(stars)
}
