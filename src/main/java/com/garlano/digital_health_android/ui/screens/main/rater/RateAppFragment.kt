/*
 * Shows a rating dialog with five star icons, a feedback field and cancel and submit buttons,
 * driven by RaterViewModel. Both onAttach overloads set up a context wrapper and a lazily built
 * generated component, which getContext, the layout inflater and the view model factory all go
 * through. onCreateDialog inflates the binding that onCreateView then returns, so the dialog must
 * be created before the view. onViewCreated tints the views, starts state collection and routes
 * every click through RaterClickListener with a code, while onStart tells the view model the
 * dialog is showing.
 */
package com.garlano.digital_health_android.ui.screens.main.rater

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.fragment.FragmentHiltUtils
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import components.ComponentManager
import components.FragmentContextWrapper
import ui.binding.RateAppDialogBinding
import factories.HiltViewModelFactoryHelper
import components.GeneratedComponentInterface
import app.common.ContextHelper
import kotlinx.coroutines.launch
import rater.RaterEntryPoint
import rater.RaterClickListener
import rater.RaterCollector
import rater.RaterViewModel
import rater.raterLifecycleCoroutine
import screen.time.tracker.digital.health.R

/**
 * Dialog that asks the user to rate the app.
 */
class RateAppFragment : DialogFragment(), GeneratedComponentInterface {
    /**
     * Created lazily through the defaultViewModelProviderFactory override below.
     */
    val viewModel: RaterViewModel by viewModels()

    /**
     * Assigned only in onCreateDialog; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: RateAppDialogBinding

    /**
     * Holds star1 to star5 in order, so a star's list index is the code passed to its
     * RaterClickListener.
     */
    val starViews = ArrayList<ImageView>()

    /**
     * Volatile together with lock so that generatedComponent can check for null without locking on
     * every call.
     */
    @Volatile
    private var componentHolder: ComponentManager? = null

    /**
     * Wraps the base context for this fragment; built once in initComponentManager and returned by
     * getContext.
     */
    private var componentManager: FragmentContextWrapper? = null

    /**
     * When true, getContext still returns the wrapper after the base context is gone.
     */
    private var contextReady = false

    private val lock = Any()

    /**
     * Makes the injection cast run once even when both onAttach overloads are called.
     */
    private var injected = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initComponentManager()
        if (!injected) {
            injected = true
            // The generated component must be this fragment's injector
            generatedComponent() as RaterEntryPoint
        }
    }

    /**
     * Fails when the fragment is attached again to an activity different from the one the existing
     * wrapper was built on.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val contextManager = componentManager
        FragmentHiltUtils.checkState(
            contextManager == null || ComponentManager.findActivity(contextManager) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initComponentManager()
        if (!injected) {
            injected = true
            // The generated component must be this fragment's injector
            generatedComponent() as RaterEntryPoint
        }
    }

    /**
     * Double-checked creation: the outer check skips the lock once the holder exists, and the
     * inner check stops two threads from each building a ComponentManager.
     */
    override fun generatedComponent(): Any {
        if (componentHolder == null) {
            synchronized(lock) {
                if (componentHolder == null) {
                    componentHolder = ComponentManager(this)
                }
            }
        }
        return componentHolder!!.generatedComponent()
    }

    private fun initComponentManager() {
        if (componentManager == null) {
            // Uses super.getContext() because the overridden getContext returns this wrapper
            // itself.
            componentManager = FragmentContextWrapper(super.getContext(), this)
            contextReady = ContextHelper.isContextFixDisabled(super.getContext())
        }
    }

    override fun getContext(): Context? {
        // While detached this returns null unless contextReady was set from ContextHelper.
        if (super.getContext() == null && !contextReady) {
            return null
        }
        initComponentManager()
        return componentManager
    }

    /**
     * Wraps the default factory through HiltViewModelFactoryHelper, so viewModels() goes through
     * the helper's factory.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = HiltViewModelFactoryHelper.getFragmentFactory(
            this,
            super.defaultViewModelProviderFactory
        )

    override fun onCreateDialog(
        savedInstanceState: Bundle?
    ): Dialog {
        val activity = activity ?: throw IllegalStateException("Activity cannot be null")
        val dialog = MaterialAlertDialogBuilder(activity, 0)
        // Inflated with a null parent and attachToParent false, so the root is free to become the
        // dialog's content view.
        val inflate = androidx.databinding.DataBindingUtil.inflate<RateAppDialogBinding>(
            requireActivity().layoutInflater,
            R.layout.rate_app_dialog,
            null,
            false
        )
        binding = inflate
        dialog.setView(binding.root)
        val alertDialog = dialog.create()
        alertDialog.requestWindowFeature(1)
        alertDialog.window?.setSoftInputMode(32)
        return alertDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Returns the root inflated in onCreateDialog, so the dialog and the fragment share one
        // binding.
        return binding.root
    }

    override fun onGetLayoutInflater(
        savedInstanceState: Bundle?
    ): LayoutInflater {
        val layoutInflater = super.onGetLayoutInflater(savedInstanceState)
        // Clones the inflater so that inflated views get the wrapped context.
        return layoutInflater.cloneInContext(FragmentContextWrapper(layoutInflater, this))
    }

    override fun onStart() {
        super.onStart()
        val viewModel = viewModel
        // Launched in viewModelScope, which lasts as long as the view model rather than the
        // fragment's view.
        viewModel.viewModelScope.launch {
            viewModel.onDialogStarted()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        val _colorPrimary = ContextCompat.getColor(context, R.color.colorPrimary)
        val _colorOnPrimary = ContextCompat.getColor(context, R.color.colorOnPrimary)
        val _mainBgColor = ContextCompat.getColor(context, R.color.mainBgColor)
        // Reads the same colour resource as _colorOnPrimary, so the feedback text and box stroke
        // match the title.
        val _inputColor = ContextCompat.getColor(context, R.color.colorOnPrimary)
        binding.header.setBackgroundColor(_colorPrimary)
        binding.title.setTextColor(_colorOnPrimary)
        binding.subtitle.setTextColor(_colorOnPrimary)
        binding.feedbackText.setTextColor(_inputColor)
        binding.feedbackLayout.setBoxStrokeColor(_inputColor)
        binding.feedbackLayout.setBoxBackgroundColor(_mainBgColor)
        binding.star1.setColorFilter(
            ContextCompat.getColor(
                requireContext(),
                R.color.star_color
            )
        )
        binding.star2.setColorFilter(
            ContextCompat.getColor(
                requireContext(),
                R.color.star_color
            )
        )
        binding.star3.setColorFilter(
            ContextCompat.getColor(
                requireContext(),
                R.color.star_color
            )
        )
        binding.star4.setColorFilter(
            ContextCompat.getColor(
                requireContext(),
                R.color.star_color
            )
        )
        binding.star5.setColorFilter(
            ContextCompat.getColor(
                requireContext(),
                R.color.star_color
            )
        )
        // Cleared first so a recreated view does not leave stale stars in the list.
        starViews.clear()
        starViews.add(binding.star1)
        starViews.add(binding.star2)
        starViews.add(binding.star3)
        starViews.add(binding.star4)
        starViews.add(binding.star5)
        // State and events are collected while the view is started.
        lifecycleScope.launch {
            raterLifecycleCoroutine(this@RateAppFragment)
        }
        // Stars get codes 0 to 4 by position; cancel uses 5 and submit uses 6.
        for (i in 0 until starViews.size) {
            val star = starViews[i]
            star.setOnClickListener(RaterClickListener(this, i))
        }
        binding.cancelButton.setOnClickListener(RaterClickListener(this, 5))
        binding.submitButton.setOnClickListener(RaterClickListener(this, 6))
    }

    companion object {
        /**
         * Collects the view model's state into the fragment.
         */
        @JvmStatic
        suspend fun collectState(fragment: RateAppFragment) {
            val raterViewModel = fragment.viewModel
            // collect suspends until the flow ends or the calling coroutine is cancelled.
            raterViewModel.state.collect(
                RaterCollector(fragment, 0)
            )
        }
    }
}
