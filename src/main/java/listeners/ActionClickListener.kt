package listeners

import android.view.View

/** A click listener that runs [action]. */
class ActionClickListener(private val action: () -> Unit) : View.OnClickListener {
    override fun onClick(view: View) = action()
}
