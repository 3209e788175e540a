package app.home.weekly

/** Entry point of the weekly usage screen: its fragment component must implement this. */
interface ActivityComponentEntryPoint
