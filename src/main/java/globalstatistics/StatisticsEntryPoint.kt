package globalstatistics

/** Entry point of the global statistics screen: its fragment component must implement this. */
interface StatisticsEntryPoint
