package app.binding

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * Views of the birth-year page: its root, the year field (primary) and the confirm button
 * (secondary). kind is the layout kind the binding was made for.
 */
class IncludedLayouts(
    val rootLayout: ConstraintLayout,
    val primaryView: View,
    val secondaryView: View,
    val kind: Int,
) : ViewBinding {
    override fun getRoot(): View = rootLayout
}
