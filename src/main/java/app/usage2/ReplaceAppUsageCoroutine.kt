package app.usage2

import androidx.room.withTransaction

/**
 * Runs the replace block with the old and new ids inside one Room transaction.
 */
suspend fun UsageRepository.`ReplaceAppUsageCoroutine`(oldPid: String, newPid: String) {
    db.withTransaction {
        `ReplaceAppUsageBlock`(oldPid, newPid)
    }
}
