/*
 * Navigation event naming the week to select. The week may be null.
 */
package app.home.weekly

data class SelectedWeek(
    val weekSelected: Long?
) : NavigationEvent
