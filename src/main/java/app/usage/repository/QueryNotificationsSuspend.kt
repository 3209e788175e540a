package app.usage.repository

import app.statistics.NotificationQueryBlock
import kotlinx.coroutines.withContext

/**
 * Runs NotificationQueryBlock on the data source's dispatcher until it completes.
 */
suspend fun ReportStatisticsGateway.queryNotifications()
        = withContext(dataSource.dispatcher, NotificationQueryBlock(dataSource))
