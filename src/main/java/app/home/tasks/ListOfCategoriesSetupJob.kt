/*
 * Runs as a coroutine block. Invoke ignores the scope and suspends in
 * ListOfCategoriesDialogFragment.observeCategoriesState for the given fragment until that call
 * returns.
 */
package app.home.tasks

import kotlinx.coroutines.CoroutineScope
import com.garlano.digital_health_android.ui.screens.main.home.base.ListOfCategoriesDialogFragment

internal class ListOfCategoriesSetupJob(
    private val fragment: ListOfCategoriesDialogFragment,
    @Suppress("UNUSED_PARAMETER") completion: Any? = null,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        ListOfCategoriesDialogFragment.observeCategoriesState(fragment)
    }
}
