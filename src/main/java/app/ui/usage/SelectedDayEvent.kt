/*
 * Event carrying the chosen day timestamp, which may be null.
 */
package app.ui.usage

data class SelectedDayEvent(
    val daySelected: Long?
) : UsageEvent {
    override fun toString(): String = "SelectedDay(daySelected=$daySelected)"
}
