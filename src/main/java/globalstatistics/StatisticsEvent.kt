package globalstatistics

/** Event emitted into [GlobalStatisticsViewModel.events] when the statistics screen starts. */
object StatisticsEvent
