package components

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.common.ContextHelper
import app.fragment.FragmentHiltUtils
import factories.HiltViewModelFactoryHelper

/**
 * Hilt base of the plain fragments that carry no Hilt code of their own: the fragment component
 * (which must implement [entryPoint]), the wrapped context and the Hilt view-model factory, as in
 * the fragments that carry this code themselves.
 */
abstract class HiltFragment(private val entryPoint: Class<*>) : Fragment(), GeneratedComponentInterface {
    @Volatile
    private var componentManager: ComponentManager? = null

    private val componentManagerLock = Any()

    private var contextWrapper: FragmentContextWrapper? = null

    private var disableGetContextFix = false

    private var injected = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initContextWrapper()
        inject()
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = contextWrapper
        FragmentHiltUtils.checkState(
            wrapper == null || ComponentManager.findActivity(wrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initContextWrapper()
        inject()
    }

    private fun inject() {
        if (!injected) {
            injected = true
            entryPoint.cast(generatedComponent())
        }
    }

    private fun initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentContextWrapper(super.getContext(), this)
            disableGetContextFix = ContextHelper.isContextFixDisabled(super.getContext())
        }
    }

    override fun getContext(): Context? {
        if (super.getContext() == null && !disableGetContextFix) {
            return null
        }
        initContextWrapper()
        return contextWrapper
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        return inflater.cloneInContext(FragmentContextWrapper(inflater, this))
    }

    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = ComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = HiltViewModelFactoryHelper.getFragmentFactory(this, super.defaultViewModelProviderFactory)
}
