package app.vendors

import app.consent.IABTCFUtils

/** The IAB TCF vendor consent string: '1' at index n - 1 when vendor n is allowed. */
class VendorConsents(private val consents: String) {
    fun isGranted(vendorId: String): Boolean = IABTCFUtils.hasConsentFor(vendorId.toInt(), consents)
}
