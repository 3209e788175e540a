package app.usage2

import androidx.room.withTransaction

/**
 * Runs the app-usage delete block for the given package pattern and group activity id inside one
 * Room transaction.
 */
suspend fun UsageRepository.`DeleteAppUsageCoroutine`(packageNamePattern: String, groupActivityId: String) {
    db.withTransaction {
        `DeleteAppUsageBlock`(packageNamePattern, groupActivityId)
    }
}
