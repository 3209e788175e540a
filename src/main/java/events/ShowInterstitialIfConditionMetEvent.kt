package events

/** Posted on the event bus for a user interaction that may show an interstitial. */
class ShowInterstitialIfConditionMetEvent
