package app.ads

import app.consent.ConsentManager
import com.facebook.appevents.n
import com.garlano.digital_health_android.JalneZoApplication

/** The application's consent manager, as the ads reach it. */
fun n.EntryPoints.getComponent(): ConsentManager = JalneZoApplication.instance.adsConsent
