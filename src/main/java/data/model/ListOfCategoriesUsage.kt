/*
 * Pairs a list of category usage entries with one timestamp.
 */
package data.model

data class ListOfCategoriesUsage(
    val categoriesUsage: List<AppCategoryUsage>,
    val timestamp: Long
)
