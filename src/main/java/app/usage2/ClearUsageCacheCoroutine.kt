/*
 * Runs the cache-clearing block inside one Room database transaction.
 */
package app.usage2

import androidx.room.withTransaction

suspend fun UsageRepository.`ClearUsageCacheCoroutine`() =
    db.withTransaction {
        `ClearUsageCacheBlock`()
    }
