package app.home.tasks

import androidx.lifecycle.f0
import com.garlano.digital_health_android.ui.screens.main.home.base.ListOfCategoriesDialogFragment

class CategoriesDialogCollector(
    private val fragment: ListOfCategoriesDialogFragment
) {

    suspend fun collect() {
        // viewLifecycleOwner throws if read before the fragment's view exists or after it is
        // destroyed.
        f0.l(
            fragment.viewLifecycleOwner,
            ListOfCategoriesLoadLambda(
                fragment = fragment
            ),
        )
    }

}
