package app.usage2

import androidx.room.withTransaction

/**
 * Runs the daily unlock-count query inside a Room transaction and returns its result unchanged.
 */
suspend fun UsageRepository.`GetDailyUnlockCountsCoroutine`(startTimestamp: Long, endTimestamp: Long) =
    db.withTransaction {
        `DailyUnlockCountsQuery`(startTimestamp, endTimestamp)
    }
