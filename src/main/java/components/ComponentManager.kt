package components

import android.content.Context
import androidx.fragment.app.Fragment
import dagger.hilt.android.internal.managers.FragmentComponentManager

/**
 * Hilt's fragment component manager under the name the hand-written Hilt fragments use: it builds
 * the fragment's component from the host activity's component.
 */
class ComponentManager(fragment: Fragment) : FragmentComponentManager(fragment) {
    companion object {
        /** The activity a (possibly wrapped) context belongs to. */
        fun findActivity(context: Context): Context = FragmentComponentManager.findActivity(context)
    }
}
