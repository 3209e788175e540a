package extensions

import android.view.LayoutInflater
import android.view.View

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.layoutInflater(): LayoutInflater = LayoutInflater.from(context)

object ViewVisibilityUtils {
    @JvmStatic
    fun hide(view: View) = view.gone()

    @JvmStatic
    fun show(view: View) = view.visible()
}
