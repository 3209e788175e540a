// Stand-in for PubNative's reporting event.
package net.pubnative.lite.sdk.analytics

class ReportingEvent(val eventType: String)
