package app.jalnezo.lambdas

/** Entry point of the statistics actions' screen: its fragment component must implement this. */
interface ActionsEntryPoint
