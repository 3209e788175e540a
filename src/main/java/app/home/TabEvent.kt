package app.home

/** The home screen's selected tab: active is the day tab, inactive the week tab. */
sealed class TabEvent {
    object TabEventActive : TabEvent()
    object TabEventInactive : TabEvent()
}
