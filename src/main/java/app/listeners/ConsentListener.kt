package app.listeners

import app.model.ConsentSnapshot

/**
 * Hears the consent manager's steps. Each method does nothing unless a listener overrides it.
 */
interface ConsentListener {
    /** The consent information is ready. */
    fun resume() {}

    fun onUpdate(eligibleForPersonalized: Boolean, hasInitializedPrivacyPartners: Boolean, hasShownMessaging: Boolean) {}

    /** The consent information update has been requested. */
    fun onPreloadStarted() {}

    /** The consent form is about to be shown. */
    fun notifyConsent(reshow: Boolean) {}

    /** The consent information changed. */
    fun notifyUpdated() {}

    /** A consent form request has started. */
    fun onStarted() {}

    /** The request ended: whether consent is required, a form is available, consent was asked. */
    fun onCompleted(consentRequired: Boolean, formAvailable: Boolean, requestConsent: Boolean) {}

    /** The consent form was closed with consent obtained; snapshot holds the stored answer. */
    fun onDialogDismiss(reshow: Boolean, snapshot: ConsentSnapshot) {}
}
