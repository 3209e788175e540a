/*
 * Reacts to the consent form closing. After an obtained, required answer, it reads the IAB TCF
 * values that the form left in the default shared preferences, parses the additional-consent
 * string and picks an ads consent level. It then stores a timestamp and a cookie flag and notifies
 * both of the owner's listener lists. All state comes from the owning ConsentManager, and a
 * dismiss error is only logged.
 */
package app.consent

import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import app.additionalconsent.AdditionalConsentV1
import app.additionalconsent.AdditionalConsentV2
import app.additionalconsent.GoogleAdditionalConsent
import app.additionalconsent.NoAdditionalConsent
import app.ads.AdsConsentLevel
import app.model.ConsentSnapshot
import app.parsing.AdditionalConsentParser
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import com.google.firebase.crashlytics.FirebaseCrashlytics
import logcat.asLog
import logcat.logcat

/**
 * The reshow flag goes unchanged to dismiss listeners, and negated to consent result listeners as
 * the first-answer flag.
 */
class ConsentDismissListener(private val owner: ConsentManager, private val reshow: Boolean)
	: ConsentForm.OnConsentFormDismissedListener {
	
	override fun onConsentFormDismissed(e: FormError?) {
		owner.logcat { "Form dismissed (status=${ConsentManager.describeStatus(owner.information)}). Has error? $e" }
		
		if(e != null) {
			owner.logcat { "Dismiss error ${e.errorCode}: \"${e.message}\"" }
		}
		
		// Everything below runs only for an obtained answer where consent is required; any other
		// status ends the callback after logging.
		if(owner.information.consentStatus == ConsentInformation.ConsentStatus.OBTAINED && owner.isConsentRequired) {
			// A missing TC string is kept as an empty string in the snapshot.
			val tcString = PreferenceManager.getDefaultSharedPreferences(owner.context)
					.getString("IABTCF_TCString", null) ?: ""
			val googleAdditionalConsent = PreferenceManager.getDefaultSharedPreferences(owner.context)
					.getString("IABTCF_AddtlConsent", null)
			
			var additionalConsent: GoogleAdditionalConsent = NoAdditionalConsent
			// The value is null when the key is absent, which leaves NoAdditionalConsent; for
			// example "2~1.5~dv.7" gives consented [1, 5] and disclosed [7].
			val parsedConsent: GoogleAdditionalConsent? = if(googleAdditionalConsent == null) null else {
				// Format: "1~ids" or "2~consented~dv.disclosed"
				val result = runCatching<GoogleAdditionalConsent> {
					// A version other than 1 or 2, or a string missing the parts its version
					// needs, throws here, and runCatching catches it.
					val parts = googleAdditionalConsent.split('~')
					val version = parts[0]
					if(version == "1") {
						val payload = parts[1]
						AdditionalConsentV1(payload.split("."))
					} else {
						if(version != "2") {
							throw RuntimeException("Unrecognized version " + version
									+ " for Google Additional Consent Mode")
						}
						val consented = parts[1]
						val disclosed = parts[2]
						val consentedIds = consented.split(".")
						val disclosedPayload = disclosed.removePrefix("dv.")
						// A bare "dv." leaves an empty payload, which yields an empty list instead
						// of one empty id.
						val disclosedIds = if(disclosedPayload.length > 0) disclosedPayload.split(".") else emptyList()
						AdditionalConsentV2(consentedIds, disclosedIds)
					}
				}
				val error = result.exceptionOrNull()
				if(error != null) {
					AdditionalConsentParser.logcat { "Error parsing Additional Consent data: " + error.asLog() }
					FirebaseCrashlytics.getInstance().recordException(error)
					// On failure the result falls back to NoAdditionalConsent after the error is
					// logged and reported to Crashlytics.
					additionalConsent
				} else {
					result.getOrThrow()
				}
			}
			if(parsedConsent != null) additionalConsent = parsedConsent
			
			val application = owner.context
			val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(application)
			val purposeConsents = sharedPreferences.getString("IABTCF_PurposeConsents", null)
			val consent: AdsConsentLevel = run {
				// The checks run in order and the first match wins: missing or blank purpose
				// strings give NONE, then personalized, non-personalized and limited are tried in
				// turn.
				if(purposeConsents == null || purposeConsents.isBlank()) return@run AdsConsentLevel.NONE
				val purposeLI = sharedPreferences.getString("IABTCF_PurposeLegitimateInterests", null)
				if(purposeLI == null || purposeLI.isBlank()) return@run AdsConsentLevel.NONE
				if(IABTCFUtils.canShowPersonalizedAds(application)) return@run AdsConsentLevel.PERSONALIZED
				
				// Non-personalized ads: consent for purpose 1 plus consent or LI for 2, 7, 9 and 10
				val nonPersonalizedPreferences = PreferenceManager.getDefaultSharedPreferences(application)
				val nonPersonalizedConsents = nonPersonalizedPreferences.getString("IABTCF_PurposeConsents", null)
				if(nonPersonalizedConsents != null && !nonPersonalizedConsents.isBlank()) {
					val nonPersonalizedLI = nonPersonalizedPreferences
							.getString("IABTCF_PurposeLegitimateInterests", null)
					if(nonPersonalizedLI != null && !nonPersonalizedLI.isBlank()) {
						logcat("IABTCFUtils") { "IAB purposeConsents: \"$nonPersonalizedConsents\"" }
						logcat("IABTCFUtils") { "IAB purposeLI: \"$nonPersonalizedLI\"" }
						if(IABTCFUtils.hasConsentFor(1, nonPersonalizedConsents)
								&& IABTCFUtils.hasConsentOrLegitimateInterestFor(intArrayOf(2, 7, 9, 10),
										nonPersonalizedConsents, nonPersonalizedLI)) {
							return@run AdsConsentLevel.NON_PERSONALIZED
						}
					}
				}
				
				// Limited ads: consent or LI for 2, 7, 9 and 10
				val limitedPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(application)
				val limitedConsents = limitedPreferences.getString("IABTCF_PurposeConsents", null)
				var limitedLI: String? = null
				// The also call captures the legitimate-interest string while it is tested, so the
				// !! runs only after the same chain has seen a non-null value.
				val limitedAds = if(limitedConsents != null && !limitedConsents.isBlank()
						&& limitedPreferences.getString("IABTCF_PurposeLegitimateInterests", null)
								.also { limitedLI = it } != null && !limitedLI!!.isBlank()) {
					IABTCFUtils.hasConsentOrLegitimateInterestFor(intArrayOf(2, 7, 9, 10), limitedConsents, limitedLI)
				} else {
					false
				}
				if(limitedAds) AdsConsentLevel.LIMITED_ADS else AdsConsentLevel.NONE
			}
			
			val snapshot = ConsentSnapshot(consent, tcString, additionalConsent, 3)
			// Only LIMITED_ADS writes the cookie key as 0; every other level removes it, so a
			// later, wider answer clears an earlier limit.
			val consentInvalidate = consent == AdsConsentLevel.LIMITED_ADS
			val currentTimeMillis = System.currentTimeMillis()
			
			PreferenceManager.getDefaultSharedPreferences(owner.context).edit {
				putLong("CMP_CONSENT_LAST_ANSWER_TIMESTAMP", currentTimeMillis)
				if(consentInvalidate) putInt("gad_has_consent_for_cookies", 0)
				else remove("gad_has_consent_for_cookies")
			}
			
			// toList iterates over a copy, so a listener that adds or removes listeners during its
			// callback does not change this pass.
			owner.consentListeners.toList().forEach { it.onDialogDismiss(reshow, snapshot) }
			// The flag is true for a first answer and false for a reshow.
			owner.listeners.forEach { it.onConsentResult(!reshow, owner.consentData) }
		}
	}
}
