package app.ui.usage

import com.garlano.digital_health_android.ui.screens.main.home.daily.HomeDailyUsageFragment

// Supplies the activity's view model store, creation extras or factory, or the fragment itself, chosen by type
class FragmentViewModelAccessor(
    private val fragment: HomeDailyUsageFragment,
    private val type: Int
) : Function0<Any> {
    /**
     * Any type outside 0 to 2 returns the fragment itself rather than failing.
     */
    override fun invoke(): Any =
        when (type) {
            // requireActivity throws IllegalStateException when the fragment is not attached to an
            // activity.
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            2 -> fragment.requireActivity().defaultViewModelProviderFactory
            else -> fragment
        }
}
