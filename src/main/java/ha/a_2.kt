package ha

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories

/** Hilt's view-model factories under a short name. */
object a_2 {
    /** Hilt's factory for the fragment's view models, falling back on [delegate]. */
    @JvmStatic
    fun P(fragment: Fragment, delegate: ViewModelProvider.Factory): ViewModelProvider.Factory =
        DefaultViewModelFactories.getFragmentFactory(fragment, delegate)
}
