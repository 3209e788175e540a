/*
 * Records a reset through the analytics sender, then emits a reset-settings event.
 */
package app.detail

class DetailStateResetter(private val viewModel: AppDetailViewModel) {
    suspend operator fun invoke() {
        viewModel.analyticsSender.trackReset()

        viewModel.refreshSignal.emit(ResetSettingsEvent)
    }
}
