package app.usage2

import androidx.room.withTransaction

/**
 * Runs the unlock-count block for the time range inside one Room transaction.
 */
suspend fun UsageRepository.`GetUnlockCountsCoroutine`(startTime: Long, endTime: Long) =
    db.withTransaction {
        `GetUnlockCountsBlock`(startTime, endTime)
    }
