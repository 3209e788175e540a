package app.consent.dialog

/** What the consent screen shows: nothing yet, a spinner, or the loaded texts ([ShowDialog]). */
sealed interface ConsentUiState

object IdleState : ConsentUiState

object LoadingState : ConsentUiState
