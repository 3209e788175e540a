package app.usage2

import androidx.room.withTransaction

/**
 * Runs the insert block for the package and timestamp inside one Room transaction.
 */
suspend fun UsageRepository.`InsertAppUsageCoroutine`(packageName: String, timestamp: Long) {
    db.withTransaction {
        `InsertAppUsageBlock`(packageName, timestamp)
    }
}
