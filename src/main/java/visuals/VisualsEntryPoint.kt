package visuals

/** Entry point of the visuals tab: its fragment component must implement this. */
interface VisualsEntryPoint
