package app.consent.dialog

/** One-off events of the consent screen: open the privacy page ([OpenPrivacyWebPage]) or close. */
sealed interface ConsentEvent

object DismissEvent : ConsentEvent
