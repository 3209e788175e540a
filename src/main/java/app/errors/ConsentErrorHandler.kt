package app.errors

import app.consent.ConsentManager
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.crashlytics.FirebaseCrashlytics
import logcat.logcat

/**
 * Handles consent form errors; kind 1: the form could not be loaded, which is logged and recorded.
 */
class ConsentErrorHandler(
    private val manager: ConsentManager,
    private val kind: Int,
) : UserMessagingPlatform.OnConsentFormLoadFailureListener {

    override fun onConsentFormLoadFailure(error: FormError) {
        when (kind) {
            else -> {
                manager.logcat { "Consent form load error ${error.errorCode}: \"${error.message}\"" }
                FirebaseCrashlytics.getInstance().log("Consent form load error ${error.errorCode}")
            }
        }
    }
}
