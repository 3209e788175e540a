// Stand-in for PubNative's reporting tracker.
package net.pubnative.lite.sdk.analytics.tracker

class ReportingTracker(val url: String)
