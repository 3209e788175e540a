/*
 * Shows one onboarding page whose layout holds a text view, a pin field, a confirm button,
 * guidelines and an image, and sets up its dependency component. `onAttach` wraps the host context
 * in a `FragmentContextWrapper` and creates the `ComponentManager` on first use. `getContext`,
 * `onGetLayoutInflater` and the view-model factory then serve that component and wrapper.
 * `onCreateView` checks that every required child view exists and stores the pin field and button
 * in `binding`. `onViewCreated` reads `binding` to attach the listeners, then focuses the pin
 * field and asks for the keyboard, so it depends on `onCreateView` having run first.
 */
package com.garlano.digital_health_android.ui.screens.onboarding.pagetwo

import app.binding.IncludedLayouts
import app.callbacks.TextCompleteCallback
import app.fragment.FragmentHiltUtils
import app.common.ContextHelper
import components.ComponentManager
import components.FragmentContextWrapper
import components.GeneratedComponentInterface
import app.onboarding2.OnBoardingClickListener
import app.onboarding2.OnboardingFlowEntryPoint as PageTwoFragmentInjector
import app.onboarding2.PageTwoLifecycleStarter
import app.onboarding2.PageTwoViewModel
import factories.HiltViewModelFactoryHelper
import viewbinding.ChildViewFinder as ViewLookup

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.poovam.pinedittextfield.LinePinField

import kotlinx.coroutines.launch

import screen.time.tracker.digital.health.R

class OnBoardingPageTwoFragment : Fragment(), GeneratedComponentInterface {
    /**
     * Built once, on the first attach or `getContext` call. After that, `getContext` returns it
     * instead of the host context.
     */
    var contextWrapper: FragmentContextWrapper? = null
    /**
     * Read from `ContextHelper` when the wrapper is built. While it is false, `getContext` returns
     * null once the base context is gone, rather than the wrapper.
     */
    var disableGetContextFix = false
    /**
     * Volatile so the unlocked null check in `generatedComponent` sees a manager that another
     * thread fully assigned.
     */
    @Volatile
    var componentManager: ComponentManager? = null
    var binding: IncludedLayouts? = null
    val componentManagerLock = Any()
    /**
     * The platform's `onAttach(Context)` also calls `onAttach(Activity)` when the host is an
     * activity, so this flag keeps the component check to one run per instance.
     */
    var injected = false
    /**
     * Resolved lazily through `defaultViewModelProviderFactory`, so it uses the Hilt factory set
     * below.
     */
    val viewModel by viewModels<PageTwoViewModel>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initializeComponentContext()
        if (!injected) {
            injected = true
            // The cast checks that the component is this fragment's injector
            generatedComponent() as PageTwoFragmentInjector
        }
    }

    /**
     * If a wrapper already exists, the new activity must be the one it was built from. A fragment
     * re-attached to a different activity fails this check.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = contextWrapper
        FragmentHiltUtils.checkState(
            wrapper == null || ComponentManager.findActivity(wrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initializeComponentContext()
        if (!injected) {
            injected = true
            // The cast checks that the component is this fragment's injector
            generatedComponent() as PageTwoFragmentInjector
        }
    }

    /**
     * Double-checked locking: the first check avoids the lock once the manager exists, and the
     * second stops two threads that both saw null from each creating one.
     */
    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = ComponentManager(this)
                }
            }
        }
        // The blocks above assign the manager before this point, so the non-null assertion holds
        // here.
        return componentManager!!.generatedComponent()
    }

    /**
     * Only the first call with no wrapper builds one, so the wrapper and flag reflect the base
     * context at that moment.
     */
    fun initializeComponentContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentContextWrapper(super.getContext(), this)
            disableGetContextFix = ContextHelper.isContextFixDisabled(super.getContext())
        }
    }

    /**
     * Example: the fragment is detached and the flag is false, so null is returned. Otherwise the
     * wrapper is created if needed and returned.
     */
    override fun getContext(): Context? {
        if (super.getContext() == null && !disableGetContextFix) {
            return null
        }
        initializeComponentContext()
        return contextWrapper
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = HiltViewModelFactoryHelper.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToRoot set to false, because the fragment manager adds the returned
        // view to the container itself.
        val view = inflater.inflate(R.layout.fragment_on_boarding_page_two, container, false)
        // Each check first sets `missingId` to the view it is about to look up. A failed lookup
        // therefore leaves the id of that view here. Example: if `guideline_h3` is absent, the
        // nested checks stop with `missingId` set to `guideline_h3`, and the exception below names
        // it.
        var missingId = R.id.age_info_tv
        if (ViewLookup.findChildViewById<TextView>(R.id.age_info_tv, view) != null) {
            missingId = R.id.age_pin_field
            val pinField = ViewLookup.findChildViewById<LinePinField>(R.id.age_pin_field, view)
            if (pinField != null) {
                missingId = R.id.confirm_age_btn
                val button = ViewLookup.findChildViewById<AppCompatButton>(R.id.confirm_age_btn, view)
                if (button != null) {
                    missingId = R.id.guideline_h1
                    if (ViewLookup.findChildViewById<Guideline>(R.id.guideline_h1, view) != null) {
                        missingId = R.id.guideline_h2
                        if (ViewLookup.findChildViewById<Guideline>(R.id.guideline_h2, view) != null) {
                            missingId = R.id.guideline_h3
                            if (ViewLookup.findChildViewById<Guideline>(R.id.guideline_h3, view) != null) {
                                missingId = R.id.guideline_h4
                                if (ViewLookup.findChildViewById<Guideline>(R.id.guideline_h4, view) != null) {
                                    missingId = R.id.guideline_h5
                                    if (ViewLookup.findChildViewById<Guideline>(R.id.guideline_h5, view) != null) {
                                        missingId = R.id.guideline_v1
                                        if (ViewLookup.findChildViewById<Guideline>(R.id.guideline_v1, view) != null) {
                                            missingId = R.id.guideline_v2
                                            if (ViewLookup.findChildViewById<Guideline>(R.id.guideline_v2, view) != null) {
                                                missingId = R.id.onboarding_page_two_animation_view
                                                if (ViewLookup.findChildViewById<ImageView>(
                                                        R.id.onboarding_page_two_animation_view, view
                                                    ) != null
                                                ) {
                                                    // The root must be a `ConstraintLayout`; any other
                                                    // root type throws `ClassCastException` here.
                                                    val layout = view as ConstraintLayout
                                                    // Only the pin field and button are kept. The other
                                                    // lookups only confirm that those views are present.
                                                    binding = IncludedLayouts(layout, pinField, button, 23)
                                                    return layout
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. The resource name makes the message readable.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Views inflated with this cloned inflater get the wrapper as their context.
        return inflater.cloneInContext(FragmentContextWrapper(inflater, this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs in the fragment's `lifecycleScope`, so it is cancelled when the fragment is
        // destroyed rather than when its view is.
        lifecycleScope.launch { PageTwoLifecycleStarter(this@OnBoardingPageTwoFragment).run() }
        // Set by `onCreateView`, which always runs before this method.
        val binding = binding!!

        (binding.secondaryView as AppCompatButton)
            .setOnClickListener(OnBoardingClickListener(0, binding, this))

        (binding.primaryView as LinePinField).apply {
            setOnTextCompleteListener(TextCompleteCallback(this@OnBoardingPageTwoFragment, 2))
            // Request view focus programmatically
            requestFocus()
            // Request Keyboard to go visible
            val imm = requireActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE
            ) as InputMethodManager
            // `SHOW_IMPLICIT` marks the request as not made directly by the user, so the system
            // may decline to show the keyboard.
            imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
        }
    }
}
