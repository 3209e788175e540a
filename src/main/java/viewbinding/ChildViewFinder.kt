package viewbinding

import android.view.View
import androidx.viewbinding.ViewBindings

/** The view of the given id under the root view, or null when the layout has none. */
object ChildViewFinder {
    fun <T : View> findChildViewById(id: Int, rootView: View): T? = ViewBindings.findChildViewById(rootView, id)
}
