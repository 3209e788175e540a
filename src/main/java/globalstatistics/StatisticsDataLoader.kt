package globalstatistics

import F9.E_2
import F9.H_2
import gatewayquery.EventStatisticsQuery
import statisticsquery.StatisticsListQuery
import app.sync.FiveWeeksFetchCoroutine
import app.sync.ThisWeekFetchCoroutine

/**
 * Queries the statistics sources one after another, each on its own dispatcher, and logs the
 * result of the last query.
 */
internal suspend fun E_2.loadStatistics(viewModel: GlobalStatisticsViewModel) {
    val repo = viewModel.statisticsRepository
    // Each call's result is awaited before the next source is queried, so the sources are always
    // read in this order.
    H_2.H(repo.dispatcher, StatisticsListQuery(repo, null))
    val gateway = viewModel.firstDataSource
    H_2.H(gateway.dispatcher, EventStatisticsQuery(gateway, null))
    val metricGateway = viewModel.secondDataSource
    H_2.H(metricGateway.dispatcher, ThisWeekFetchCoroutine(metricGateway, null))
    val fiveWeeksGateway = viewModel.thirdDataSource
    // Only this last result is kept; the earlier query results are discarded.
    val fiveWeeksData = H_2.H(fiveWeeksGateway.dispatcher, FiveWeeksFetchCoroutine(fiveWeeksGateway, null))
    val logger = X9.a_2.b
    if (logger.c(2)) {
        logger.b(2, i5.c.J(this), "ATD launches ${h9.h_2.S(fiveWeeksData)}")
    }
}
