package app.consent

import android.app.Activity
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import app.errors.ConsentErrorHandler
import app.result.ConsentResult
import java.util.concurrent.CopyOnWriteArrayList
import app.handlers.ConsentInfoUpdateCallback
import app.listeners.ConsentListener
import app.util.inDebugMode
import com.garlano.digital_health_android.JalneZoApplication
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.metrics.Trace
import logcat.logcat

class ConsentManager(application: JalneZoApplication) : BaseConsentManager(application) {
	/**
	 * Step 0 fetches ConsentInformation on first access, and information casts the stored value.
	 */
	private val consentInformation: Lazy<Any> = lazy(SdkInitializer(application, 0))
	override val isConsentRequired: Boolean
		get() = information.consentStatus.let { it == ConsentInformation.ConsentStatus.UNKNOWN || it != ConsentInformation.ConsentStatus.NOT_REQUIRED }
	override val isFormRequired: Boolean
		get() = information.consentStatus.let { it == ConsentInformation.ConsentStatus.UNKNOWN || it != ConsentInformation.ConsentStatus.NOT_REQUIRED && it == ConsentInformation.ConsentStatus.REQUIRED }
	val information: ConsentInformation get() = consentInformation.value as ConsentInformation
	
	/** Hear the consent popup: shown, skipped when none is needed, answered. */
	@JvmField val listeners = CopyOnWriteArrayList<app.cmpevents.ConsentListener>()
	
	/** The stored consent answer, as the networks' privacy settings take it. */
	val consentData: ConsentResult get() = ConsentResult.stored(context)
	
	/** Whether the consent listeners were told of the first consent update (kept with the app's settings). */
	val flagPreference = lazy { StoredFlag(PreferenceManager.getDefaultSharedPreferences(context), "consent.listeners_updated") }
	
	/** The stored flag, or null while it was never set. */
	fun readFlag(): Boolean? = flagPreference.value.let { flag ->
		flag.preferences?.takeIf { it.contains(flag.key) }?.getBoolean(flag.key, false)
	}
	
	class StoredFlag(val preferences: SharedPreferences?, val key: String)
	
	companion object {
		@JvmStatic
		fun describeStatus(information: ConsentInformation) = when(information.consentStatus) {
			ConsentInformation.ConsentStatus.UNKNOWN -> "UNKNOWN"
			ConsentInformation.ConsentStatus.NOT_REQUIRED -> "NOT_REQUIRED"
			ConsentInformation.ConsentStatus.REQUIRED -> "REQUIRED"
			ConsentInformation.ConsentStatus.OBTAINED -> "OBTAINED"
			else -> "UKNOWN_${information.consentStatus}"
		}
	}
	
	fun showConsentForm(activity: Activity, reshow: Boolean) {
		// Returns early only when the form is unavailable and the status is NOT_REQUIRED. Either
		// condition alone still attempts a load.
		if(!information.isConsentFormAvailable && information.consentStatus == ConsentInformation.ConsentStatus.NOT_REQUIRED) {
			logcat { "Can't show consent form (either not available, or NOT_REQUIRED)" }
			return
		}
		val trace = Trace.create("CONSENT_SHOW_FORM_GOOGLE")
		trace.start()
		logcat { "Loading consent form..." }
		UserMessagingPlatform.loadConsentForm(
				activity,
				ConsentFormLoadHandler(reshow, this, activity, trace),
				ConsentErrorHandler(this, 1)
		)
	}
	
	/** Consent allows ads: it was obtained, or none is required here. */
	fun hasConsent(): Boolean = information.consentStatus.let {
		it == ConsentInformation.ConsentStatus.OBTAINED || it == ConsentInformation.ConsentStatus.NOT_REQUIRED
	}
	
	/**
	 * Asks again for the consent status on the attached activity, then tells the listener whether
	 * consent is required, a form is available and the user is to be asked; when no answer comes,
	 * the stored status answers.
	 */
	fun requestConsent(listener: ConsentListener) {
		val activity = activity ?: return
		listener.onStarted()
		val params = ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build()
		val completed = { listener.onCompleted(isConsentRequired, information.isConsentFormAvailable, isFormRequired) }
		information.requestConsentInfoUpdate(activity, params, { completed() }, { completed() })
	}
	
	fun preload(activity: Activity) {
		// Preload is skipped while a preload is in progress or after it finished.
		if(state == HomeEvent.PRELOADING || state == HomeEvent.FINISHED) {
			logcat { "Preload consent was already called before" }
			return
		}
		val trace = Trace.create("CONSENT_INIT_FORM_GOOGLE")
		
		context.inDebugMode
		val params = ConsentRequestParameters.Builder()
				.setTagForUnderAgeOfConsent(false)
				.setConsentDebugSettings(null)
				.build()
		val onSuccess = ConsentInfoUpdateCallback(1, this, trace)
		val onFailure = ConsentInfoUpdateCallback(2, this, activity)
		
		logcat { "Calling consent info update..." }
		trace.start()
		information.requestConsentInfoUpdate(activity, params, onSuccess, onFailure)
		
		// State changes and listeners are notified only after the request is issued. A listener
		// failure is recorded, and the remaining listeners still run.
		synchronized(lock) {
			if(state != HomeEvent.PRELOADING) {
				state = HomeEvent.PRELOADING
				for(listener in preloadListeners) {
					runCatching { listener.onPreloadStarted() }
						.exceptionOrNull()
						?.let { FirebaseCrashlytics.getInstance().recordException(it) }
				}
			}
		}
	}
}
