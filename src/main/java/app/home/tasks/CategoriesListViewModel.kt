/*
 * Exposes the categories argument read from saved state, and reports the list-of-categories screen
 * as opened once, when the view model is created.
 */
package app.home.tasks

import app.analytics.AnalyticsScreen
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.analytics.AnalyticsSender
import com.garlano.digital_health_android.ui.model.navigation.ListOfCategoriesArg
import kotlinx.coroutines.flow.StateFlow

class CategoriesListViewModel(
    savedStateHandle: SavedStateHandle,
    analytics: AnalyticsSender
) : ViewModel() {

    init {
        analytics.sendScreenOpened(
            AnalyticsScreen.LIST_OF_CATEGORIES
        )
    }

    /**
     * Stays null until the key "categories_list_arg" is set in the saved state.
     */
    val categories: StateFlow<ListOfCategoriesArg?> =
        savedStateHandle.getStateFlow("categories_list_arg", null)
}
