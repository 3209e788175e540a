/*
 * UI state holding the texts that collectConsentState writes into the dialog.
 */
package app.consent.dialog

import app.domain.ChooseConsentDialogContent

data class ShowDialog(val content: ChooseConsentDialogContent) : ConsentUiState
