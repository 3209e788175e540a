package settings

/** A report the ad manager makes about its ads (for example an interstitial shown or failed). */
fun interface AdsSetting {
    operator fun invoke()
}
