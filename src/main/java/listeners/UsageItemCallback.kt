package listeners

import androidx.lifecycle.viewModelScope
import app.ui.usage.DayDetailLoader
import com.garlano.digital_health_android.ui.screens.main.home.daily.HomeDailyUsageFragment
import data.model.AppUsageUI
import kotlinx.coroutines.launch

/** A tapped app row of the daily screen ([kind] 3): its detail on the selected day opens. */
class UsageItemCallback(
    private val fragment: HomeDailyUsageFragment,
    @Suppress("unused") private val kind: Int,
) : (Int, AppUsageUI) -> Unit {
    override fun invoke(position: Int, item: AppUsageUI) {
        val viewModel = fragment.usageViewModel
        viewModel.viewModelScope.launch { DayDetailLoader(viewModel, item).load() }
    }
}
