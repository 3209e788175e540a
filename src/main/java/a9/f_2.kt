package a9

import android.content.Context
import androidx.fragment.app.Fragment
import dagger.hilt.android.internal.managers.FragmentComponentManager

/** Hilt's fragment component manager under the short name the visuals screen uses. */
class f_2(fragment: Fragment) : FragmentComponentManager(fragment) {
    /** The fragment's component, built from its host activity's. */
    fun b(): Any = generatedComponent()

    companion object {
        /** The activity a (possibly wrapped) context belongs to. */
        @JvmStatic
        fun d(context: Context): Context = FragmentComponentManager.findActivity(context)
    }
}
