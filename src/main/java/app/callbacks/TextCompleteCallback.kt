package app.callbacks

import androidx.lifecycle.viewModelScope
import app.onboarding2.BirthYearChecker
import com.garlano.digital_health_android.ui.screens.onboarding.pagetwo.OnBoardingPageTwoFragment
import com.poovam.pinedittextfield.PinField
import kotlinx.coroutines.launch

/** Kind 2: a complete birth year in the page-two field is checked at once. */
class TextCompleteCallback(private val owner: Any, private val kind: Int) : PinField.OnTextCompleteListener {

    override fun onTextComplete(enteredText: String): Boolean {
        val viewModel = (owner as OnBoardingPageTwoFragment).viewModel
        viewModel.viewModelScope.launch { BirthYearChecker(viewModel, enteredText).run() }
        // false keeps the keyboard open, so the user can correct the year.
        return false
    }
}
