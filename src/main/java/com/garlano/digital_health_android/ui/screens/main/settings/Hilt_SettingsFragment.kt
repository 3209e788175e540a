package com.garlano.digital_health_android.ui.screens.main.settings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceFragmentCompat
import app.common.ContextHelper
import app.settings2.SettingsEntryPoint
import components.ComponentManager
import components.FragmentContextWrapper
import components.GeneratedComponentInterface
import factories.HiltViewModelFactoryHelper

/**
 * Hilt base of SettingsFragment: the fragment component, the wrapped context and the Hilt
 * view-model factory, as for the fragments that carry this code themselves.
 */
abstract class Hilt_SettingsFragment : PreferenceFragmentCompat(), GeneratedComponentInterface {
    @Volatile
    private var componentHolder: ComponentManager? = null

    private val lock = Any()

    private var componentContext: FragmentContextWrapper? = null

    private var contextFixDisabled = false

    private var injected = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initComponentContext()
        if (!injected) {
            injected = true
            // The fragment component must serve this fragment.
            generatedComponent() as SettingsEntryPoint
        }
    }

    private fun initComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentContextWrapper(super.getContext(), this)
            contextFixDisabled = ContextHelper.isContextFixDisabled(super.getContext())
        }
    }

    override fun getContext(): Context? {
        if (super.getContext() == null && !contextFixDisabled) {
            return null
        }
        initComponentContext()
        return componentContext
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        return inflater.cloneInContext(FragmentContextWrapper(inflater, this))
    }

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

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = HiltViewModelFactoryHelper.getFragmentFactory(this, super.defaultViewModelProviderFactory)
}
