package app.overview

/** One-shot actions the overview view model sends to the total-usage screen. */
interface TotalUsageEvent

object ShowUsageAccessPermission : TotalUsageEvent

object HideAppNotificationPermission : TotalUsageEvent

object ShowAppNotificationPermission : TotalUsageEvent

object RequestNotificationPermission : TotalUsageEvent

/** The tabs of the total-usage screen: the charts (first tab) and the figures (second tab). */
enum class TotalUsageTab { Visuals, Stats }

/** Entry point of the total-usage screen: its fragment component must implement this. */
interface OverviewEntryPoint
