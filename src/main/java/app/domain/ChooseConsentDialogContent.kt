package app.domain

/**
 * Holds the texts of an ad-consent choice dialog; only thirdParagraph and openPrivacyButton lack
 * defaults, and showAcceptButtonFirst defaults to false.
 */
data class ChooseConsentDialogContent(
    val firstParagraph: String = "We care about your privacy and data security. We keep this app free by showing ads.",
    val secondParagraph: String = "Please choose between one of the options regarding personalised ads",
    val thirdParagraph: String,
    val openPrivacyButton: String,
    val acceptButton: String = "Continue to see relevant ads",
    val rejectButton: String = "See ads that are less relevant",
    val showAcceptButtonFirst: Boolean = false
)
