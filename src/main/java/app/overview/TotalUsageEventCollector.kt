/*
 * Applies each value collected from the overview view model to the total-usage fragment. The kind,
 * fixed at construction, says how the value is read: 0 as the selected tab, 1 as a nullable date
 * range, anything else as a TotalUsageEvent. collectTabStates builds one with kind 2, so values
 * received from actionChannel take the event branch. There, navigation events open a destination
 * in the child nav host, and banner events show or hide a banner before updateBannerLayout runs.
 * Every branch that reads the binding uses !!, so it throws if values arrive while the view is
 * gone.
 */
package app.overview

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import app.domain.UsageRange
import com.garlano.digital_health_android.ui.screens.main.totalusage.TotalUsageFragment
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import screen.time.tracker.digital.health.R
import util.DateFormatter

class TotalUsageEventCollector(
    val fragment: TotalUsageFragment,
    val kind: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // Unchecked cast: a value that is not a TotalUsageTab throws here before any view
                // is touched.
                val arg = value as TotalUsageTab
                val binding = fragment.binding!!

                val viewModel = fragment.viewModel
                // onTabChangedSync is launched in the view model's own scope, so the restyling
                // below does not wait for it.
                viewModel.viewModelScope.launch {
                    viewModel.onTabChangedSync(arg)
                }

                // Background of the selected tab
                val activeDrawable = ContextCompat.getDrawable(fragment.requireContext(), 2131231430)
                val inactiveDrawable = ContextCompat.getDrawable(fragment.requireContext(), android.R.color.transparent)

                val activeTabTextColor = fragment.resources.getColor(R.color.colorOnPrimary, null)
                val inactiveTabTextColor = fragment.resources.getColor(R.color.colorOnGrayBackground, null)

                // firstView is styled as the Visuals tab and secondView as the Stats tab. Any
                // other tab value leaves both views unchanged.
                when {
                    arg == TotalUsageTab.Visuals -> {
                        binding.titleBinding.secondView.background = inactiveDrawable
                        binding.titleBinding.secondView.setTextColor(inactiveTabTextColor)
                        binding.titleBinding.firstView.background = activeDrawable
                        binding.titleBinding.firstView.setTextColor(activeTabTextColor)
                    }
                    arg == TotalUsageTab.Stats -> {
                        binding.titleBinding.secondView.background = activeDrawable
                        binding.titleBinding.secondView.setTextColor(activeTabTextColor)
                        binding.titleBinding.firstView.background = inactiveDrawable
                        binding.titleBinding.firstView.setTextColor(inactiveTabTextColor)
                    }
                }
                Unit
            }
            1 -> {
                // A null range leaves brandName's earlier text in place. A range fills its
                // formatted start and end into the description string.
                val dateRange = value as UsageRange?
                if (dateRange != null) {
                    val binding = fragment.binding!!
                    binding.brandName.text = fragment.getString(
                        R.string.TRANS_TOTAL_USAGE_DATE_DESCRIPTION,
                        DateFormatter.format(dateRange.start),
                        DateFormatter.format(dateRange.end)
                    )
                }
            }
            else -> {
                val event = value as TotalUsageEvent
                // An event matching none of these branches is ignored.
                when {
                    event is NavigateToVisualsScreen -> {
                        val arg = event.arg
                        val navHostFragment = fragment.totalUsageNavController()
                        // When the container holds no nav host yet, the navigation event is
                        // dropped, not retried.
                        if (navHostFragment != null) {
                            // The argument goes under the key total_usage_arg, the same key the
                            // Stats branch uses through bundleOf.
                            Bundle(0).apply {
                                putSerializable("total_usage_arg", arg)
                            }.let { h9.j_2.z(navHostFragment, R.id.action_global_visualsFragment, it, 12) }
                        }
                    }
                    event is NavigateToStatsScreen -> {
                        val arg = event.arg
                        val navHostFragment = fragment.totalUsageNavController()
                        if (navHostFragment != null) {
                            bundleOf("total_usage_arg" to arg)
                                .let { h9.j_2.z(navHostFragment, R.id.action_global_statsFragment, it, 12) }
                        }
                    }
                    // Each banner branch changes one banner's visibility first and only then calls
                    // updateBannerLayout.
                    event == ShowAppNotificationPermission -> {
                        val binding = fragment.binding!!
                        binding.appNotifPermissionBanner.show()
                        fragment.updateBannerLayout()
                    }
                    event == HideAppNotificationPermission -> {
                        val binding = fragment.binding!!
                        binding.appNotifPermissionBanner.hide()
                        fragment.updateBannerLayout()
                    }
                    event == HideUsageAccessPermission.INSTANCE -> {
                        val binding = fragment.binding!!
                        binding.permissionBanner.hide()
                        fragment.updateBannerLayout()
                    }
                    event == ShowUsageAccessPermission -> {
                        val binding = fragment.binding!!
                        binding.permissionBanner.show()
                        fragment.updateBannerLayout()
                    }
                    event == RequestNotificationPermission -> {
                        // collectPermission is launched in lifecycleScope, so emit returns without
                        // waiting. It sets viewModel.syncPending only when notification settings
                        // were actually opened.
                        fragment.lifecycleScope.launch { fragment.collectPermission() }
                    }
                }
                Unit
            }
        }
    }
}

/** The nav controller of the screen's tab container, or null while it holds no nav host. */
private fun TotalUsageFragment.totalUsageNavController() =
    (childFragmentManager.findFragmentById(R.id.fragment_total_usage_nav_host_fragment) as NavHostFragment?)?.navController
