package app.translation

/** The app's name in the user's language, as the consent texts show it. */
data class TranslatedLabel(val label: String)
