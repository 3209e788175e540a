package com.garlano.digital_health_android.ui.screens.onboarding.pagethree

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.onboarding.FragmentProvider
import app.onboarding.OnBoardingClickListener
import app.onboarding.OnBoardingPageThreeViewModel
import app.onboarding.OnboardingEntryPoint
import app.onboarding.lifecycleLaunchCoroutine
import components.HiltFragment
import usagestats.UsageStatsProvider
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import screen.time.tracker.digital.health.databinding.FragmentOnBoardingPageThreeBinding

@AndroidEntryPoint
class OnBoardingPageThreeFragment : HiltFragment(OnboardingEntryPoint::class.java) {

    private var binding: FragmentOnBoardingPageThreeBinding? = null
    val viewModel: OnBoardingPageThreeViewModel by viewModels()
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
        // The user can only grant usage access on the system screen the view model's event opens.
        // The result is picked up by the check in onStart.
        binding!!.grantPermissionBtn.setOnClickListener(OnBoardingClickListener(this, 0))
        // The first tap shows the dialog of the onboarding graph; a later one goes on without access.
        binding!!.notNowBtn.setOnClickListener(OnBoardingClickListener(this, 1))
        lifecycleScope.launch {
            lifecycleLaunchCoroutine(this@OnBoardingPageThreeFragment)
        }
    }
}
