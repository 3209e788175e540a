package event

/** An app moving to the foreground or background, as read from the system's usage events. */
sealed class UsageEvent {
    abstract val packageName: String
    abstract val timestamp: Long
}

data class ForegroundEvent(
    override val packageName: String,
    override val timestamp: Long
) : UsageEvent()

data class BackgroundEvent(
    override val packageName: String,
    override val timestamp: Long
) : UsageEvent()

/** A session-opening event (a device unlock), counted per hour. */
data class SessionEvent(
    val timestamp: Long
)
