/*
 * First onboarding page. It inflates its layout and wires three taps: a start button that moves to
 * page two, and two text links that open the privacy policy and the terms of service in whatever
 * app handles a view intent. It also collects the view model's state while the view exists. The
 * binding is set in onCreateView and read with !! in onViewCreated, so those reads only work after
 * inflation.
 */
package com.garlano.digital_health_android.ui.screens.onboarding.pageone

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.onboarding.pageone.OnBoardingViewModel
import app.onboarding.pageone.PageOneEntryPoint
import components.HiltFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import screen.time.tracker.digital.health.databinding.FragmentOnBoardingPageOneBinding

@AndroidEntryPoint
class OnBoardingPageOneFragment : HiltFragment(PageOneEntryPoint::class.java) {

    private var binding: FragmentOnBoardingPageOneBinding? = null
    /**
     * Scoped to this fragment, so the view model survives configuration changes but not removal of
     * the fragment.
     */
    val viewModel by viewModels<OnBoardingViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentOnBoardingPageOneBinding.inflate(
            layoutInflater,
            container,
            false
        )
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.start.setOnClickListener {
            // Uses the generated navigation action, so this only works while page one is the
            // current destination.
            findNavController().navigate(
                OnBoardingPageOneFragmentDirections
                    .actionOnboardingPageOneFragmentToOnboardingPageTwoFragment()
            )
        }
        binding!!.tvPrivacyPolicy.setOnClickListener {
            Intent(Intent.ACTION_VIEW, Uri.parse(Constants.Urls.URL_PRIVACY_POLICY)).let { intent ->
                intent.resolveActivity(requireContext().packageManager)?.run {
                    requireContext().startActivity(intent)
                }
            }
        }
        binding!!.tvTermsService.setOnClickListener {
            Intent(Intent.ACTION_VIEW, Uri.parse(Constants.Urls.URL_TERMS_SERVICE)).let { intent ->
                intent.resolveActivity(requireContext().packageManager)?.run {
                    requireContext().startActivity(intent)
                }
            }
        }

        // Started after the listeners are set so that state handling begins once the view is
        // ready.
        observe()
    }

    private fun observe() {
        // Tied to the view lifecycle, so collection stops when the view is destroyed and starts
        // again with a new view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state.collectLatest {
                // Both states are ignored for now, and the when must list every state to compile.
                when (it) {
                    OnBoardingPageOneUiState.Idle -> Unit
                    is OnBoardingPageOneUiState.Success -> Unit
                }
            }
        }
    }
}
