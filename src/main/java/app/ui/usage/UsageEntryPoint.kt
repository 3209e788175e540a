package app.ui.usage

/** Entry point of the daily usage screen: its fragment component must implement this. */
interface UsageEntryPoint
