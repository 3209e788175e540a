package app.privacy

import app.injection.ConsentUpdateAction2
import app.result.ConsentResult

/**
 * Hands a stored consent answer on to InMobi when the popup was skipped: GDPR applies when a TC
 * string is stored, and then the string goes with it.
 */
object PrivacySettings {
    fun apply(consent: ConsentResult) = ConsentUpdateAction2(consent.tcString.isNotEmpty(), consent.tcString).invoke()
}
