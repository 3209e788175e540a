package app.consent.dialog

import app.domain.ChooseConsentDialogContent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

/**
 * Loads all dynamic text for the consent dialog into the ViewModel's state.
 */
suspend fun ConsentViewModel.loadConsentContent(scope: CoroutineScope) {
    // A cancelled scope throws here, before any state is written.
    scope.ensureActive()
    uiState.value = LoadingState // Set loading state

    // Build strings using the injected data source
    val thirdParagraph = "You can change your choice anytime for " +
        consentDialogDataSource.label +
        " in the app settings. Our partners will collect data and use a unique identifier on your device to show you ads."

    val openPrivacyButton =
        "Learn how " + consentDialogDataSource.label + " and our partners collect and use data"

    // The other texts keep the content's defaults.
    val content = ChooseConsentDialogContent(thirdParagraph = thirdParagraph, openPrivacyButton = openPrivacyButton)
    // Checked again so a load cancelled meanwhile never replaces the state with ShowDialog.
    scope.ensureActive()
    uiState.value = ShowDialog(content) // Set the final UI state
}
