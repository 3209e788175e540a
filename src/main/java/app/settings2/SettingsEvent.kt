package app.settings2

/** What a tap on a settings row asks the settings screen to do. */
sealed class SettingsEvent

object RateAppEvent : SettingsEvent()

object ShareAppEvent : SettingsEvent()

object PrivacyPolicySettingsEvent : SettingsEvent()

object TermsSettingsEvent : SettingsEvent()

object ContactUsEvent : SettingsEvent()
