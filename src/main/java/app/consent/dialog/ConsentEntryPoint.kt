package app.consent.dialog

/** Entry point of the consent screen: its fragment component must implement this. */
interface ConsentEntryPoint
