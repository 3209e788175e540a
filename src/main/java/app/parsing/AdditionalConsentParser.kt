package app.parsing

/** Log source for Additional Consent parsing. */
object AdditionalConsentParser
