/*
 * Event that carries a privacy policy URL to show in PrivacyPolicyDialogFragment.
 */
package app.consent.dialog

data class OpenPrivacyWebPage(val privacyPolicyUrl: String) : ConsentEvent
