package app.ads

import app.consent.ConsentManager
import com.facebook.appevents.n
import com.garlano.digital_health_android.JalneZoApplication

/** The application's consent manager, as the ads reach it. */
fun n.EntryPoints.getComponent(): ConsentManager = JalneZoApplication.instance.adsConsent

/** The same consent manager, as the settings reach it. */
fun n.EntryPoints.consentManager(): ConsentManager = getComponent()
