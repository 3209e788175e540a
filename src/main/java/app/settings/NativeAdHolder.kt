package app.settings

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.criteo.publisher.advancednative.CriteoMediaView
import com.criteo.publisher.advancednative.CriteoNativeAd
import com.criteo.publisher.advancednative.CriteoNativeRenderer

/**
 * Renders a native ad as its product media and advertiser logo, and holds those two views once the
 * native view is created.
 */
class NativeAdHolder : CriteoNativeRenderer {
    lateinit var productMediaView: CriteoMediaView
        private set

    lateinit var advertiserLogoView: CriteoMediaView
        private set

    override fun createNativeView(context: Context, parent: ViewGroup?): View {
        productMediaView = CriteoMediaView(context)
        advertiserLogoView = CriteoMediaView(context)
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(productMediaView)
            addView(advertiserLogoView)
        }
    }

    override fun renderNativeView(nativeView: View, nativeAd: CriteoNativeAd) {
    }
}
