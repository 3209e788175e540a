package app.onboarding.pageone

class SendTermsEventJob(val viewModel: OnBoardingViewModel) {

    /**
     * Sends HomeEventsContinuation, which page one's collector turns into the terms dialog.
     */
    suspend fun run() = viewModel.events.send(HomeEventsContinuation)
}
