/*
 * Shows a consent dialog whose layout is inflated by hand: each required child view is checked,
 * and the views are stored in a ChooseConsentBinding that onViewCreated reads. Both onAttach
 * overloads build a wrapped context and, once per instance, cast the Hilt component to
 * ConsentEntryPoint. The same component backs the ViewModel factory. Once the view exists, the
 * privacy link and both buttons get ConsentClickListener instances, one coroutine on the
 * fragment's lifecycle runs startConsentFlow, and another on the ViewModel's scope runs
 * loadConsentContent. onCreateView must run before onViewCreated, which dereferences binding with
 * !!.
 */
package com.garlano.digital_health_android.ui.screens.main.consent.chooseconsent

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import bindings.ChooseConsentBinding
import components.GeneratedComponentInterface
import app.consent.dialog.ConsentClickListener
import app.consent.dialog.ConsentEntryPoint
import app.consent.dialog.ConsentViewModel
import app.consent.dialog.loadConsentContent
import app.consent.dialog.startConsentFlow
import app.common.ContextHelper
import factories.HiltViewModelFactoryHelper
import components.ComponentManager
import components.FragmentContextWrapper
import kotlinx.coroutines.launch
import app.fragment.FragmentHiltUtils
import screen.time.tracker.digital.health.R
import views.ViewFinder

class UserChooseConsentFragment : DialogFragment(), GeneratedComponentInterface {
    /**
     * Built once by initContextWrapper from the host context, and returned by getContext in place
     * of the raw host context.
     */
    private var contextWrapper: FragmentContextWrapper? = null
    /**
     * When true, getContext keeps returning the existing wrapper even after the host context has
     * become null.
     */
    private var disableGetContext = false

    /**
     * Volatile so that the double-checked creation in generatedComponent makes the finished
     * manager visible to other threads.
     */
    @Volatile
    private var componentManager: ComponentManager? = null

    /**
     * Null until onCreateView assigns it, and onViewCreated asserts it is non-null.
     */
    var binding: ChooseConsentBinding? = null
    private val componentManagerLock = Any()
    /**
     * Both onAttach overloads can run for one attach, and this flag keeps the entry-point cast to
     * the first of them.
     */
    private var injected = false

    // ViewModel фрагмента: хранилище и фабрика берутся у владельца (самого фрагмента)
    val viewModel: ConsentViewModel by run {
        val ownerProducer: () -> ViewModelStoreOwner = { this }
        // NONE skips locking, and the owner lambda runs at most once.
        val owner = lazy(LazyThreadSafetyMode.NONE) { ownerProducer() }
        // The ViewModel is created on first access of viewModel. This fragment implements
        // HasDefaultViewModelProviderFactory, so the overridden Hilt factory below is used, and
        // the fallbacks apply only to other owners.
        ViewModelLazy(
            ConsentViewModel::class,
            { owner.value.viewModelStore },
            {
                (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: defaultViewModelProviderFactory
            },
            {
                (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                    ?: CreationExtras.Empty
            },
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initContextWrapper()
        if (!injected) {
            injected = true
            // компонент Hilt должен быть точкой входа этого фрагмента
            (generatedComponent() as ConsentEntryPoint).javaClass
        }
    }


    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = contextWrapper
        // Fails if a wrapper already exists for an activity other than the one now attaching, as
        // when a retained fragment is reattached to a new activity.
        FragmentHiltUtils.checkState(wrapper == null || ComponentManager.findActivity(wrapper) === activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.")
        initContextWrapper()
        if (!injected) {
            injected = true
            // компонент Hilt должен быть точкой входа этого фрагмента
            (generatedComponent() as ConsentEntryPoint).javaClass
        }
    }

    /**
     * Double-checked locking: the unlocked null test avoids the lock on later calls, and the
     * locked test stops two threads from each creating a manager.
     */
    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = ComponentManager(this)
                }
            }
        }
        // The field is non-null here, because the only assignment in this class stores a new
        // ComponentManager.
        return componentManager!!.generatedComponent()
    }

    private fun initContextWrapper() {
        if (contextWrapper == null) {
            // Uses super.getContext because the overridden getContext calls back into this method.
            contextWrapper = FragmentContextWrapper(super.getContext(), this)
            disableGetContext = ContextHelper.isContextFixDisabled(super.getContext())
        }
    }

    override fun getContext(): Context? {
        // While the fragment is detached this returns null, unless the context fix is disabled, in
        // which case the wrapper from the earlier attach is returned.
        if ((super.getContext() == null) && !disableGetContext) {
            return null
        }
        initContextWrapper()
        return contextWrapper
    }

    /**
     * Wraps the platform default factory with the Hilt fragment factory, and the viewModel
     * delegate picks up this override.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        val hiltFactory = HiltViewModelFactoryHelper.getFragmentFactory(this, super.defaultViewModelProviderFactory)
        return hiltFactory
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated with a null parent and attachToRoot false, so no layout params from a container
        // are applied to the root.
        val layoutView = inflater.inflate(R.layout.layout_user_choose_consent, null, false)
        // Builds the exception that names the missing view by its resource name.
        val missingView = { id: Int ->
            NullPointerException("Missing required view with ID: " + layoutView.resources.getResourceName(id))
        }

        val btnNo = ViewFinder.findChildViewById(R.id.btn_consent_no, layoutView) as Button?
            ?: throw missingView(R.id.btn_consent_no)
        val btnYes = ViewFinder.findChildViewById(R.id.btn_consent_yes, layoutView) as Button?
            ?: throw missingView(R.id.btn_consent_yes)
        val consentButtons = ViewFinder.findChildViewById(R.id.consent_buttons, layoutView) as LinearLayout?
            ?: throw missingView(R.id.consent_buttons)
        val progressBar = ViewFinder.findChildViewById(R.id.pb_loading, layoutView) as ProgressBar?
            ?: throw missingView(R.id.pb_loading)
        val textContainer = ViewFinder.findChildViewById(R.id.text_container, layoutView) as LinearLayout?
            ?: throw missingView(R.id.text_container)
        val messageFirst = ViewFinder.findChildViewById(R.id.tv_message_first, layoutView) as TextView?
            ?: throw missingView(R.id.tv_message_first)
        val messagePrivacyLink = ViewFinder.findChildViewById(R.id.tv_message_privacy_link, layoutView) as TextView?
            ?: throw missingView(R.id.tv_message_privacy_link)
        val messageSecond = ViewFinder.findChildViewById(R.id.tv_message_second, layoutView) as TextView?
            ?: throw missingView(R.id.tv_message_second)
        val messageThird = ViewFinder.findChildViewById(R.id.tv_message_third, layoutView) as TextView?
            ?: throw missingView(R.id.tv_message_third)
        // The title is checked for presence, but it is not stored in the binding.
        ViewFinder.findChildViewById(R.id.tv_title, layoutView) as TextView?
            ?: throw missingView(R.id.tv_title)

        // Throws ClassCastException if the layout root is not a NestedScrollView.
        val root = layoutView as NestedScrollView
        return root.also {
            val newBinding = ChooseConsentBinding()
            newBinding.root = it
            newBinding.btnNo = btnNo
            newBinding.btnYes = btnYes
            newBinding.consentButtons = consentButtons
            newBinding.progressBar = progressBar
            newBinding.textContainer = textContainer
            newBinding.messageFirst = messageFirst
            newBinding.messagePrivacyLink = messagePrivacyLink
            newBinding.messageSecond = messageSecond
            newBinding.messageThird = messageThird
            binding = newBinding
        }
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val layoutInflater = super.onGetLayoutInflater(savedInstanceState)
        // Views inflated through this clone see the FragmentContextWrapper, the same context that
        // getContext returns.
        val newInflater = layoutInflater.cloneInContext(FragmentContextWrapper(layoutInflater, this))
        return newInflater
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Throws if onCreateView did not set binding.
        val binding = this.binding!!

        (binding.messagePrivacyLink as TextView).setOnClickListener(
            ConsentClickListener(this, 0)
        )
        (binding.btnYes as Button).setOnClickListener(
            ConsentClickListener(this, 1)
        )
        (binding.btnNo as Button).setOnClickListener(
            ConsentClickListener(this, 2)
        )


        // Tied to the fragment's lifecycleScope, not viewLifecycleOwner, so it keeps running after
        // the view is destroyed, until the fragment itself is destroyed.
        lifecycleScope.launch {
            startConsentFlow(this@UserChooseConsentFragment)
        }

        val consentViewModel = viewModel
        // Runs in the ViewModel's scope, so it survives configuration changes, and it is launched
        // again each time the view is created.
        consentViewModel.viewModelScope.launch {
            consentViewModel.loadConsentContent(this)
        }
    }
}
