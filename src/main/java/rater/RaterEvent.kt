package rater

/** What the rate dialog does once the user has chosen: open the store page or send feedback. */
enum class RaterEvent {
    Rate,
    Feedback,
}
