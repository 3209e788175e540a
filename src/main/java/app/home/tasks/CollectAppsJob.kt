/*
 * Runs as a coroutine block. Invoke ignores its scope and collects the view model's event channel,
 * handing each NavigateToDetailScreen to a type-1 ListOfAppsCollector, which navigates to the
 * detail screen.
 */
package app.home.tasks

import kotlinx.coroutines.CoroutineScope
import com.garlano.digital_health_android.ui.screens.main.home.base.ListOfAppsDialogFragment
import kotlinx.coroutines.flow.receiveAsFlow

internal class CollectAppsJob(
    private val fragment: ListOfAppsDialogFragment,
    @Suppress("UNUSED_PARAMETER") completion: Any? = null,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        fragment.viewModel.eventChannel.receiveAsFlow().collect(
            ListOfAppsCollector(fragment, 1)
        )
    }
}
