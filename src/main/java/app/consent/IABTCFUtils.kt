package app.consent

import android.content.Context
import androidx.preference.PreferenceManager

/**
 * Reads the IAB TCF v2 answers the consent form stores in the default preferences. A purpose or
 * vendor string holds '1' at index n - 1 when n is allowed.
 */
object IABTCFUtils {
    /** Google's vendor id in the IAB Global Vendor List. */
    private const val GOOGLE_VENDOR_ID = 755

    /**
     * Personalized ads need consent for purposes 1, 3 and 4 and consent or legitimate interest
     * for 2, 7, 9 and 10, with Google as vendor allowed the same way.
     */
    @JvmStatic
    fun canShowPersonalizedAds(context: Context): Boolean {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        val purposeConsents = preferences.getString("IABTCF_PurposeConsents", "") ?: ""
        val purposeLI = preferences.getString("IABTCF_PurposeLegitimateInterests", "") ?: ""
        val vendorConsents = preferences.getString("IABTCF_VendorConsents", "") ?: ""
        val vendorLI = preferences.getString("IABTCF_VendorLegitimateInterests", "") ?: ""
        val vendorConsent = hasConsentFor(GOOGLE_VENDOR_ID, vendorConsents)
        val vendorInterest = hasConsentFor(GOOGLE_VENDOR_ID, vendorLI)
        return vendorConsent && intArrayOf(1, 3, 4).all { hasConsentFor(it, purposeConsents) } &&
            intArrayOf(2, 7, 9, 10).all {
                (hasConsentFor(it, purposeConsents) && vendorConsent) || (hasConsentFor(it, purposeLI) && vendorInterest)
            }
    }

    @JvmStatic
    fun hasConsentFor(index: Int, answers: String): Boolean = answers.length >= index && answers[index - 1] == '1'

    @JvmStatic
    fun hasConsentOrLegitimateInterestFor(purposes: IntArray, consents: String, legitimateInterests: String?): Boolean =
        purposes.all { hasConsentFor(it, consents) || hasConsentFor(it, legitimateInterests ?: "") }
}
