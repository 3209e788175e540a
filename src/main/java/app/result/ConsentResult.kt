package app.result

import android.content.Context
import androidx.preference.PreferenceManager
import app.cmp.CmpChoice
import app.consent.IABTCFUtils
import app.status.ConsentStatus
import app.vendors.VendorConsents

/**
 * A consent answer as the networks get it: the popup's choice (value), the stored status, the IAB
 * TC string and the vendor consents.
 */
class ConsentResult(
    @JvmField val value: CmpChoice,
    @JvmField val consentStatus: ConsentStatus,
    @JvmField val tcString: String,
    @JvmField val vendorConsents: VendorConsents,
) {
    companion object {
        /**
         * The answer stored in the default preferences: personalized when the IAB purposes and
         * Google allow it, limited when some answer is stored, unknown before any.
         */
        @JvmStatic
        fun stored(context: Context): ConsentResult {
            val preferences = PreferenceManager.getDefaultSharedPreferences(context)
            val tcString = preferences.getString("IABTCF_TCString", "") ?: ""
            val choice = when {
                IABTCFUtils.canShowPersonalizedAds(context) -> CmpChoice.PERSONALIZED
                tcString.isNotEmpty() -> CmpChoice.LIMITED
                else -> CmpChoice.UNKNOWN
            }
            val status = when (choice) {
                CmpChoice.PERSONALIZED -> ConsentStatus.GRANTED
                CmpChoice.UNKNOWN -> ConsentStatus.UNKNOWN
                else -> ConsentStatus.DENIED
            }
            return ConsentResult(choice, status, tcString, VendorConsents(preferences.getString("IABTCF_VendorConsents", "") ?: ""))
        }
    }
}
