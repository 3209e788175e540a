package rater

internal suspend fun raterStateCoroutine(viewModel: RaterViewModel) {
    val value = viewModel.state.value
    // Outside the star state, a second submit sends the feedback form instead.
    if (value is RaterState.Stars) {
        // Four or more stars go to the store, fewer ask for feedback
        if (value.stars + 1 >= 4) {
            viewModel.emitPromptEvent()
        } else {
            viewModel.state.value = RaterState.Improve
        }
    } else {
        viewModel.emitFeedbackEvent()
    }
}
