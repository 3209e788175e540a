/*
 * Holds one category's time, whole-number usage percentage and per-app entries, marked
 * Serializable.
 */
package data.model

import app.state.AppCategory
import java.io.Serializable

data class AppCategoryUsage(
    val category: AppCategory,
    val timeUsedInMs: Long,
    val percentageOfTotalUsage: Int,
    val appsUsage: List<AppUsageUI>
) : Serializable
