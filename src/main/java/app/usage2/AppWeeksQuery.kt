/*
 * Queries app_usage_hourly for the distinct local year-week strings of one application in a time
 * range, then turns each string into a Long with the repository's week parser.
 */
package app.usage2

import android.os.CancellationSignal
import app.usage.dao.UsageDaysCallable
import app.views.ViewVisibilityUtils
import sql.SqlQuery

/**
 * Distinct local `%Y-%W` week keys with hourly usage of [applicationId] in
 * [startTimeMs, endTimeMs), each converted by the repository's week parser.
 */
suspend fun appWeeksQuery(
    startTimeMs: Long,
    endTimeMs: Long,
    repository: UsageRepository,
    applicationId: String?,
): Set<Long> {
    val dao = repository.usageDao
    val query = SqlQuery.acquire(
        3,
        "SELECT DISTINCT strftime('%Y-%W', hour_timestamp / 1000, 'unixepoch', 'localtime') AS week FROM app_usage_hourly WHERE hour_timestamp >= ? AND hour_timestamp < ? AND application_id = ? ORDER BY week DESC",
    )
    query.bindLong(1, startTimeMs)
    query.bindLong(2, endTimeMs)
    // A null ID binds SQL NULL, and `application_id = NULL` is never true, so the query then
    // returns no rows and the set is empty.
    if (applicationId == null) {
        query.bindNull(3)
    } else {
        query.bindString(3, applicationId)
    }
    val weeks: List<String> =
        ViewVisibilityUtils.execute(dao.__db, CancellationSignal(), UsageDaysCallable(dao, query, 3))
    // mapNotNull drops strings the parser can't convert, and LinkedHashSet keeps the query's
    // descending week order.
    return weeks.mapNotNull {
        repository.weekParser.parseWeekOfYear(it)
    }.toCollection(LinkedHashSet())
}
