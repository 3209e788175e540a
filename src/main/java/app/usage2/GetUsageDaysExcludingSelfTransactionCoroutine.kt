package app.usage2

import androidx.room.withTransaction

/**
 * Runs the usage-days query that skips this app inside one Room transaction and returns the parsed
 * day set.
 */
suspend fun UsageRepository.`GetUsageDaysExcludingSelfTransactionCoroutine`(
    startTimestamp: Long,
    endTimestamp: Long
) = db.withTransaction {
    `GetUsageDaysExcludingSelfCoroutine`(startTimestamp, endTimestamp)
}
