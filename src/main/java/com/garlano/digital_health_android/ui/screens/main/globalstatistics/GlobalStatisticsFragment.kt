/*
 * Shows global statistics in a fragment attached to Hilt in the same way: onAttach builds a
 * wrapped context and casts the component to StatisticsEntryPoint once. onStart asks the
 * ViewModel's permission checker and either starts loadData or emits FragmentState.InitStatistics
 * into the ViewModel's state. onViewCreated collects that state while the view is started, and
 * hands each Certificates list to a lazily built SpecialistsAdapter, whose note callback navigates
 * to the therapist destination with the clicked item. collectWhenStarted is launched as a second,
 * independent collector.
 */
package com.garlano.digital_health_android.ui.screens.main.globalstatistics

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.fragment.findNavController
import components.GeneratedComponentInterface
import app.common.ContextHelper
import factories.HiltViewModelFactoryHelper
import components.ComponentManager
import components.FragmentContextWrapper
import kotlinx.coroutines.launch
import app.fragment.FragmentHiltUtils
import screen.time.tracker.digital.health.R
import globalstatistics.FragmentOwnerSupplier
import globalstatistics.GlobalStatisticsViewModel
import permissions.ApplicationPermissions
import globalstatistics.StatisticsEntryPoint
import globalstatistics.collectWhenStarted
import views.ViewFinder

class GlobalStatisticsFragment : Fragment(), GeneratedComponentInterface {
    /**
     * Built once by initContextWrapper, and returned by getContext in place of the raw host
     * context.
     */
    private var contextWrapper: FragmentContextWrapper? = null
    private var disableGetContext = false

    /**
     * Volatile so the double-checked creation in generatedComponent makes the finished manager
     * visible to other threads.
     */
    @Volatile
    private var componentManager: ComponentManager? = null
    private val componentManagerLock = Any()
    /**
     * Limits the entry-point cast to the first of the two onAttach overloads that runs.
     */
    private var injected = false

    // ViewModel фрагмента: хранилище и фабрика берутся у владельца (самого фрагмента)
    internal val viewModel: GlobalStatisticsViewModel by run {
        val ownerProducer: () -> ViewModelStoreOwner = { this }
        val owner = lazy(LazyThreadSafetyMode.NONE) { ownerProducer() }
        // The ViewModel is created on first access, through the Hilt factory overridden below,
        // because this fragment implements HasDefaultViewModelProviderFactory.
        ViewModelLazy(
            GlobalStatisticsViewModel::class,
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

    /**
     * Built on first use, and each note click passes the clicked item as the navigation argument.
     */
    private val lazyAdapter: SpecialistsAdapter by lazy { SpecialistsAdapter(noteListener = { findNavController().navigate(GlobalStatisticsFragmentDirections.actionSettingsFragmentToTherapistFragment(it)) }) }

    /**
     * Evaluated on first access, and throws ClassCastException if the supplier's result is not
     * ApplicationPermissions.
     */
    val notificationAccessHelper by lazy { FragmentOwnerSupplier(this, 0).invoke() as ApplicationPermissions }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initContextWrapper()
        if (!injected) {
            injected = true
            // компонент Hilt должен быть точкой входа этого фрагмента
            (generatedComponent() as StatisticsEntryPoint).javaClass
        }
    }


    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = contextWrapper
        // Fails if an existing wrapper belongs to a different activity than the one now attaching.
        FragmentHiltUtils.checkState(wrapper == null || ComponentManager.findActivity(wrapper) === activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.")
        initContextWrapper()
        if (!injected) {
            injected = true
            // компонент Hilt должен быть точкой входа этого фрагмента
            (generatedComponent() as StatisticsEntryPoint).javaClass
        }
    }

    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = ComponentManager(this)
                }
            }
        }
        // Non-null here, because the only assignment in this class stores a new ComponentManager.
        return componentManager!!.generatedComponent()
    }

    private fun initContextWrapper() {
        if (contextWrapper == null) {
            // Calls super.getContext to avoid recursing through the overridden getContext.
            contextWrapper = FragmentContextWrapper(super.getContext(), this)
            disableGetContext = ContextHelper.isContextFixDisabled(super.getContext())
        }
    }

    override fun getContext(): Context? {
        // Returns null while the fragment is detached, unless the context fix is disabled.
        if ((super.getContext() == null) && !disableGetContext) {
            return null
        }

        initContextWrapper()
        return contextWrapper
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        val hiltFactory = HiltViewModelFactoryHelper.getFragmentFactory(this, super.defaultViewModelProviderFactory)
        return hiltFactory
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Passes container so that its layout params apply, but attachToRoot is false because the
        // fragment manager adds the view itself.
        val layoutView = inflater.inflate(R.layout.fragment_global_statistics, container, false)

        // Only textView3 is verified, and the reference to it is then discarded.
        if ((ViewFinder.findChildViewById(R.id.textView3, layoutView) as TextView?) == null) {
            val resourceName = layoutView.resources.getResourceName(R.id.textView3)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        // Throws ClassCastException if the layout root is not a ConstraintLayout.
        val cl: ConstraintLayout = layoutView as ConstraintLayout

        return cl
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val layoutInflater = super.onGetLayoutInflater(savedInstanceState)
        val newInflater = layoutInflater.cloneInContext(FragmentContextWrapper(layoutInflater, this))
        return newInflater
    }

    /**
     * Runs on every start, so the permission is checked again each time. For example, after the
     * user grants it elsewhere and returns, loadData runs instead of the reset.
     */
    override fun onStart() {
        super.onStart()

        with(viewModel) {
            if (notificationsPermissionChecker.isGranted()) {
                viewModelScope.launch {
                    loadData()
                }
            } else {
                viewModelScope.launch {
                    // Writes straight into the ViewModel's mutable state, which the collector
                    // below observes.
                    _state.emit(FragmentState.InitStatistics)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The viewLifecycleOwner scope ends with the view, and repeatOnLifecycle starts collection
        // at each STARTED and cancels it at STOPPED.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {

                // Only Certificates states reach the adapter, and other states are ignored by this
                // collector.
                viewModel.state.collect { state ->
                    if (state is FragmentState.Certificates) {
                        lazyAdapter.submitList(state.list)
                    }
                }
            }
        }
        // Launched separately so that it runs alongside the state collector instead of waiting
        // behind it.
        viewLifecycleOwner.lifecycleScope.launch { collectWhenStarted() }
    }
}
