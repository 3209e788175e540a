package app.model

import app.additionalconsent.GoogleAdditionalConsent
import app.ads.AdsConsentLevel

/** The consent answer read from the stored IAB TCF values when the form closes. */
data class ConsentSnapshot(
    val level: AdsConsentLevel,
    val tcString: String,
    val additionalConsent: GoogleAdditionalConsent,
    val version: Int,
)
