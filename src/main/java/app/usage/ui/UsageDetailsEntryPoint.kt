package app.usage.ui

/** Entry point of the total usage stats screen: its fragment component must implement this. */
interface UsageDetailsEntryPoint
