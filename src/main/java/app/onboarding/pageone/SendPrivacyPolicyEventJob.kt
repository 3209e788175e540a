package app.onboarding.pageone

class SendPrivacyPolicyEventJob(val viewModel: OnBoardingViewModel) {

    /**
     * Sends PrivacyPolicyEvent, suspending until page one's collector receives it.
     */
    suspend fun run() = viewModel.events.send(PrivacyPolicyEvent)
}
