package app.render

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.criteo.publisher.advancednative.CriteoNativeAd
import com.criteo.publisher.advancednative.CriteoNativeRenderer

/** Renders a native ad into the container the mediation layer already laid out. */
class NativeViewRenderer : CriteoNativeRenderer {
    override fun createNativeView(context: Context, parent: ViewGroup?): View = FrameLayout(context)

    override fun renderNativeView(nativeView: View, nativeAd: CriteoNativeAd) {
    }
}
