package components

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider

/**
 * Hilt base of the plain dialog fragments: the same Hilt code as [HiltFragment] (the fragment
 * component, which must implement [entryPoint], the wrapped context and the Hilt view-model
 * factory), on a DialogFragment.
 */
abstract class HiltDialogFragment(entryPoint: Class<*>) : DialogFragment(), GeneratedComponentInterface {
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
