package app.analytics

import kotlinx.coroutines.CoroutineDispatcher

/** A data source and the dispatcher its reads run on; the screen that builds it picks the source. */
class UsageTimeline(val source: Any?, val dispatcher: CoroutineDispatcher)
