package app.view.compat

import android.view.View
import android.view.ViewGroup
import iterators.ViewGroupChildren

/**
 * Returns an iterator over the children of a [View] if it is a [ViewGroup], or null otherwise.
 */
object ViewToGroupMapper : (View) -> Iterator<View>? {
    /**
     * Non-group views are leaves; null means there is nothing to descend into.
     */
    override fun invoke(view: View): Iterator<View>? =
        when (view) {
            is ViewGroup -> ViewGroupChildren(view, 1)
            else -> null
        }
}
