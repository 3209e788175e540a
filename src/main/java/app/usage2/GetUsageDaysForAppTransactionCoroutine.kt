package app.usage2

import androidx.room.withTransaction

/**
 * Runs the per-app usage-days query inside one Room transaction and returns the parsed day set
 * unchanged.
 */
suspend fun UsageRepository.`GetUsageDaysForAppTransactionCoroutine`(
    packageName: String?,
    startTimestamp: Long,
    endTimestamp: Long
) = db.withTransaction {
    `GetUsageDaysForAppCoroutine`(packageName, startTimestamp, endTimestamp)
}
