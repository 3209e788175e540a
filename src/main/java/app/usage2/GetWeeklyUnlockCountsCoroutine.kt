package app.usage2

import androidx.room.withTransaction

/**
 * Runs the weekly unlock-count query inside a Room transaction and returns its result unchanged.
 */
suspend fun UsageRepository.`GetWeeklyUnlockCountsCoroutine`(startTimestamp: Long, endTimestamp: Long) =
    db.withTransaction {
        `WeeklyUnlockCountsQuery`(startTimestamp, endTimestamp)
    }
