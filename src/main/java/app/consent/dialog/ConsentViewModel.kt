package app.consent.dialog

import app.translation.TranslatedLabel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow

// Holds the state and the one-off events of the Choose-Consent dialog.
class ConsentViewModel(
    val consentDialogDataSource: TranslatedLabel,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    // UI state of the dialog, starting in the loading state.
    val uiState = MutableStateFlow<ConsentUiState>(LoadingState)

    // Channel for one-off events that the UI needs to react to.
    val events = Channel<ConsentEvent>()
    /**
     * Each event reaches only one collector, and send on this unbuffered channel suspends until a
     * collector takes it.
     */
    val eventFlow = events.receiveAsFlow()

    // The privacy policy URL, read from the SavedStateHandle.
    val privacyPolicyUrl = savedStateHandle.getStateFlow("EXTRA_PRIVACY_POLICY_URL", "")
}
