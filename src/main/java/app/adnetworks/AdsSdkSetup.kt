package app.adnetworks

/** Log source of the ad networks' set-up. */
object AdsSdkSetup
