package views

import android.view.View
import androidx.viewbinding.ViewBindings

/** Looks up the views a hand-written binding needs; the caller casts to the view type it expects. */
object ViewFinder {
    /** The view of the given id under the root view, or null when the layout has none. */
    @JvmStatic
    fun findChildViewById(id: Int, rootView: View): View? = ViewBindings.findChildViewById(rootView, id)
}
