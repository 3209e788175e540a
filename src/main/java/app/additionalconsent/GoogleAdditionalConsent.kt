package app.additionalconsent

/** Google's Additional Consent (ad technology providers outside the IAB list). */
sealed interface GoogleAdditionalConsent

/** No Additional Consent string is stored, or it could not be read. */
object NoAdditionalConsent : GoogleAdditionalConsent

/** Version 1: the ids of the providers with consent. */
data class AdditionalConsentV1(val consentedIds: List<String>) : GoogleAdditionalConsent

/** Version 2: the ids with consent and the ids disclosed to the user. */
data class AdditionalConsentV2(val consentedIds: List<String>, val disclosedIds: List<String>) : GoogleAdditionalConsent
