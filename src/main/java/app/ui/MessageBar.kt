package app.ui

import android.view.View
import com.google.android.material.snackbar.Snackbar

/** Short messages shown at the bottom of a screen. */
object MessageBar {
    /** A long-showing snackbar with the text of [resId], placed in [view]'s window. */
    @JvmStatic
    fun make(resId: Int, view: View): Snackbar = Snackbar.make(view, resId, Snackbar.LENGTH_LONG)
}
