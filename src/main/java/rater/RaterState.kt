package rater

/** What the rate dialog shows: the stars with the chosen index, or the feedback field. */
sealed class RaterState {
    /** [stars] is the zero-based index of the chosen star, -1 before any is chosen. */
    data class Stars(val stars: Int) : RaterState()

    object Improve : RaterState()
}
