package app.usage2

import android.os.CancellationSignal
import app.usage.dao.UsageDaysCallable
import app.views.ViewVisibilityUtils
import sql.SqlQuery

/**
 * Distinct local `%Y-%W` week keys with hourly usage of any application other than
 * this one in [startTimeMs, endTimeMs), each converted by the repository's week parser.
 */
suspend fun weeksExcludingSelfQuery(
    repository: UsageRepository,
    startTimeMs: Long,
    endTimeMs: Long,
): Set<Long> {
    val dao = repository.usageDao
    val query = SqlQuery.acquire(
        3,
        "SELECT DISTINCT strftime('%Y-%W', hour_timestamp / 1000, 'unixepoch', 'localtime') AS week FROM app_usage_hourly WHERE application_id != ? AND hour_timestamp >= ? AND hour_timestamp < ? ORDER BY week DESC",
    )
    // Binding order follows the SQL: the excluded id comes first, then the inclusive start and
    // exclusive end.
    query.bindString(1, "screen.time.tracker.digital.health")
    query.bindLong(2, startTimeMs)
    query.bindLong(3, endTimeMs)
    val weeks: List<String> =
        ViewVisibilityUtils.execute(dao.__db, CancellationSignal(), UsageDaysCallable(dao, query, 2))
    // LinkedHashSet keeps the newest-first week order and drops duplicate parsed values.
    return weeks.mapNotNull { repository.weekParser.parseWeekOfYear(it) }.toCollection(LinkedHashSet())
}
