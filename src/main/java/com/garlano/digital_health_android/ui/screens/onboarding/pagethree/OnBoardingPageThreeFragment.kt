package com.garlano.digital_health_android.ui.screens.onboarding.pagethree

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.onboarding.FragmentProvider
import app.onboarding.OnBoardingPageThreeViewModel
import app.onboarding.OnboardingEntryPoint
import app.onboarding.lifecycleLaunchCoroutine
import components.HiltFragment
import usagestats.UsageStatsProvider
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.garlano.digital_health_android.ui.screens.onboarding.base.ProceedWithoutPermissionsDialog
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import screen.time.tracker.digital.health.databinding.FragmentOnBoardingPageThreeBinding

@AndroidEntryPoint
class OnBoardingPageThreeFragment : HiltFragment(OnboardingEntryPoint::class.java) {

    private var binding: FragmentOnBoardingPageThreeBinding? = null
    val viewModel: OnBoardingPageThreeViewModel by viewModels()
    /**
     * Created on the first Not now tap, and the same instance is reused after that.
     */
    private val lazyState by lazy { ProceedWithoutPermissionsDialog() }
    val usageStatsProvider by lazy { FragmentProvider(this, 1)() as UsageStatsProvider }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentOnBoardingPageThreeBinding.inflate(layoutInflater, container, false)
        return binding!!.root
    }

    /**
     * Checking in onStart rather than onViewCreated repeats the check each time the user returns
     * from the settings screen.
     */
    override fun onStart() {
        super.onStart()
        viewModel.apply {
            viewModelScope.launch {
                checkPermissions()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.grantPermissionBtn.setOnClickListener {
            // The user can only grant usage access on this system screen. The result is picked up
            // by the check in onStart.
            startActivity(Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS))
        }
        binding!!.notNowBtn.setOnClickListener {
            lazyState.show(childFragmentManager, null)
        }
        lifecycleScope.launch {
            lifecycleLaunchCoroutine(this@OnBoardingPageThreeFragment)
        }
    }
}
