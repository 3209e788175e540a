/*
 * HiltFragment gives plain fragments Hilt's fragment setup. It forwards onAttach, getContext,
 * onGetLayoutInflater, generatedComponent and the default view-model factory to a FragmentHilt,
 * together with what Fragment itself returns for each. On the first attach, FragmentHilt wraps the
 * base context once, then builds the fragment component and casts it to the entry-point class.
 * Later getContext calls return that same wrapper, or null while the fragment has no base context,
 * unless the context fix is disabled.
 */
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
abstract class HiltFragment(entryPoint: Class<*>) : Fragment(), GeneratedComponentInterface {
    private val hilt = FragmentHilt(this, entryPoint)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        hilt.attached(super.getContext())
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        hilt.attached(activity, super.getContext())
    }

    override fun getContext(): Context? = hilt.context(super.getContext())

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater =
        hilt.inflater(super.onGetLayoutInflater(savedInstanceState))

    override fun generatedComponent(): Any = hilt.generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = hilt.factory(super.defaultViewModelProviderFactory)
}

/**
 * The Hilt code of one fragment, shared by the fragment bases ([HiltFragment], [HiltDialogFragment]):
 * each base hands on its overrides, with what its superclass answers, to this.
 */
class FragmentHilt(private val fragment: Fragment, private val entryPoint: Class<*>) {
    @Volatile
    private var componentManager: ComponentManager? = null

    private val componentManagerLock = Any()

    private var contextWrapper: FragmentContextWrapper? = null

    /**
     * Read from the first attached context. When set, getContext builds and returns the wrapper
     * even for a null base context instead of returning null.
     */
    private var disableGetContextFix = false

    /**
     * Injection runs once per FragmentHilt; any later attach skips it.
     */
    private var injected = false

    fun attached(superContext: Context?) {
        initContextWrapper(superContext)
        inject()
    }

    fun attached(activity: Activity, superContext: Context?) {
        val wrapper = contextWrapper
        // This passes on the first attach, or when the existing wrapper belongs to the same
        // activity. It does not pass when a retained fragment is reattached to a new activity,
        // since the wrapper would still point at the old one.
        FragmentHiltUtils.checkState(
            wrapper == null || ComponentManager.findActivity(wrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        attached(superContext)
    }

    private fun inject() {
        if (!injected) {
            injected = true
            // Only the cast's type check matters here: it throws if the component does not
            // implement the entry point, and the result is discarded.
            entryPoint.cast(generatedComponent())
        }
    }

    private fun initContextWrapper(superContext: Context?) {
        if (contextWrapper == null) {
            contextWrapper = FragmentContextWrapper(superContext, fragment)
            disableGetContextFix = ContextHelper.isContextFixDisabled(superContext)
        }
    }

    fun context(superContext: Context?): Context? {
        // A detached fragment reports no context, as Fragment itself does.
        if (superContext == null && !disableGetContextFix) {
            return null
        }
        initContextWrapper(superContext)
        return contextWrapper
    }

    /**
     * A new wrapper is made for each call, so views inflated with the cloned inflater find this
     * fragment through their context.
     */
    fun inflater(inflater: LayoutInflater): LayoutInflater =
        inflater.cloneInContext(FragmentContextWrapper(inflater, fragment))

    fun generatedComponent(): Any {
        // Double-checked locking: the volatile field lets later calls skip the lock, and the
        // second check inside it keeps two threads from each building a manager.
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = ComponentManager(fragment)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    fun factory(default: ViewModelProvider.Factory): ViewModelProvider.Factory =
        HiltViewModelFactoryHelper.getFragmentFactory(fragment, default)
}
