/*
 * Works as a zero-argument factory: kind 0 returns the page-three fragment itself, and any other
 * kind returns a new UsageStatsProvider.
 */
package app.onboarding

import usagestats.UsageStatsProvider
import com.garlano.digital_health_android.ui.screens.onboarding.pagethree.OnBoardingPageThreeFragment

class FragmentProvider(
    private val fragment: OnBoardingPageThreeFragment,
    private val kind: Int
): Function0<Any> {
    override fun invoke(): Any {
        return when (kind) {
            0 -> fragment
            else -> {
                // requireActivity throws if the fragment is detached, so invoke only works while
                // the fragment is attached.
                val application = fragment.requireActivity().application
                UsageStatsProvider(application)
            }
        }
    }
}
