package events

/** Posted on the event bus after a screen action; the main screen then shows an interstitial if its rules allow. */
object ShowInterstitialIfConditionMetEvent
