/*
 * Repeats the categories list load block each time the fragment's view lifecycle reaches CREATED,
 * and suspends the caller until that lifecycle is destroyed.
 */
package app.home.tasks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import com.garlano.digital_health_android.ui.screens.main.home.base.ListOfCategoriesDialogFragment

class CategoriesDialogCollector(
    private val fragment: ListOfCategoriesDialogFragment
) {

    suspend fun collect() {
        // The load object is cast unchecked to a suspend block.
        @Suppress("UNCHECKED_CAST")
        fragment.viewLifecycleOwner.repeatOnLifecycle(
            Lifecycle.State.CREATED,
            ListOfCategoriesLoadLambda(fragment, null) as suspend CoroutineScope.() -> Unit,
        )
    }

}
