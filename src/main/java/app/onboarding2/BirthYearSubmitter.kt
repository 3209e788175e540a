/*
 * Like the checker but without the skip flag or age check: a null year emits NoBirthYear, an
 * out-of-range one InvalidBirthYear, else it is saved.
 */
package app.onboarding2

class BirthYearSubmitter(
    private val pageNumber: Int?,
    private val viewModel: PageTwoViewModel,
) {
    suspend fun run() {
        val year = pageNumber
        if (year == null) {
            viewModel.events.emit(PageTwoEvent.NoBirthYear)
            return
        }
        if (!viewModel.isValidBirthYear(year)) {
            viewModel.events.emit(PageTwoEvent.InvalidBirthYear)
        } else {
            viewModel.saveBirthYear(year)
        }
    }
}
