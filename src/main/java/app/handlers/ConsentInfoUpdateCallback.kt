package app.handlers

import android.app.Activity
import app.consent.ConsentManager
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import com.google.firebase.perf.metrics.Trace
import logcat.logcat

/**
 * Ends a consent information update. Kind 1 (success, payload: the update's trace) stops the trace
 * and shows the form when one is required; kind 2 (failure, payload: the activity) logs the error.
 * Both finish the update.
 */
class ConsentInfoUpdateCallback(
    private val kind: Int,
    private val manager: ConsentManager,
    private val payload: Any,
) : ConsentInformation.OnConsentInfoUpdateSuccessListener, ConsentInformation.OnConsentInfoUpdateFailureListener {

    override fun onConsentInfoUpdateSuccess() {
        runCatching { (payload as Trace).stop() }
        manager.logcat { "Consent info updated (status=${ConsentManager.describeStatus(manager.information)})" }
        manager.finishPreload()
        val activity = manager.activity
        if (manager.isFormRequired && activity != null) {
            manager.showConsentForm(activity, false)
        } else {
            manager.listeners.forEach { it.onConsentSkipped() }
        }
    }

    override fun onConsentInfoUpdateFailure(error: FormError) {
        manager.logcat { "Consent info update failed ${error.errorCode}: \"${error.message}\"" }
        manager.finishPreload()
    }
}
