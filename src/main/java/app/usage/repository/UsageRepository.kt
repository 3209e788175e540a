package app.usage.repository

import app.date.DateBoundaries
import kotlinx.coroutines.CoroutineDispatcher

/** The days the daily usage screen offers, read on [dispatcher]. */
class UsageRepository(
    val timestampDataSource: DateBoundaries,
    val dispatcher: CoroutineDispatcher,
    @Suppress("UNUSED_PARAMETER") kind: Int,
)
