package app.onboarding.pageone

class SendNextPageEventJob(val viewModel: OnBoardingViewModel) {

    /**
     * Sends NextPageEvent, suspending until page one's collector receives it.
     */
    suspend fun run() = viewModel.events.send(NextPageEvent)
}
