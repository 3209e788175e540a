/*
 * Supplies the per-mode item comparison that UsageAdapter's differ is built with.
 */
package app.usage.list

import callbacks.ActivityUtils
import data.model.AppCategoryUsage
import data.model.AppUsageUI

class UsageDiffCallback(
    val mode: Int, // 0 - app usage items, 1 - category usage items
) : ActivityUtils() {
    /**
     * Mode 0 matches app rows by applicationId alone; category rows need equal category and equal
     * appsUsage.
     */
    override fun isSameItem(oldItem: Any, newItem: Any): Boolean {
        return when (mode) {
            0 -> (oldItem as AppUsageUI).applicationId == (newItem as AppUsageUI).applicationId
            else -> {
                (oldItem as AppCategoryUsage).category == (newItem as AppCategoryUsage).category &&
                    (oldItem as AppCategoryUsage).appsUsage == (newItem as AppCategoryUsage).appsUsage
            }
        }
    }
}
