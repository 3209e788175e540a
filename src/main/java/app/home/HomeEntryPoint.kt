package app.home

/** Entry point of HomeFragment: its fragment component must implement this. */
interface HomeEntryPoint
