package app.onboarding2

/** Outcomes of checking the birth year entered on the second onboarding page. */
sealed interface PageTwoEvent {
    object NoBirthYear : PageTwoEvent

    object InvalidBirthYear : PageTwoEvent

    object Under18 : PageTwoEvent

    /** The year was saved: go on to the next page. */
    object Proceed : PageTwoEvent
}
