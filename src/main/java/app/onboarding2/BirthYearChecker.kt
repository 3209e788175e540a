/*
 * Validates a typed birth year and emits an event for missing, out-of-range or under-18 input,
 * otherwise saves it through the view model.
 */
package app.onboarding2

class BirthYearChecker(
    private val viewModel: PageTwoViewModel,
    private val input: String,
) {
    suspend fun run() {
        // After a save the next check is skipped once and the flag is cleared.
        if (viewModel.skipNextCheck) {
            viewModel.skipNextCheck = false
            // Returning here means the input is not parsed or checked at all on this call.
            return
        }
        val year = input.toIntOrNull()
        if (year == null) {
            viewModel.events.emit(PageTwoEvent.NoBirthYear)
            return
        }
        if (!viewModel.isValidBirthYear(year)) {
            viewModel.events.emit(PageTwoEvent.InvalidBirthYear)
            return
        }
        if (viewModel.isUnder18(year)) {
            viewModel.events.emit(PageTwoEvent.Under18)
        } else {
            viewModel.saveBirthYear(year)
        }
    }
}
