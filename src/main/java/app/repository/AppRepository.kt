package app.repository

/**
 * Click counters of the apps and categories tabs; each tab's click event reports its counter's
 * current value.
 */
interface AppRepository {
    val appsTabCounter: Lazy<TabCounter>

    val categoriesTabCounter: Lazy<TabCounter>

    fun interface TabCounter {
        fun currentValue(): Long
    }
}
