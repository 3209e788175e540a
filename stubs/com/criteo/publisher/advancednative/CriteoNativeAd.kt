// Stand-in for the Criteo SDK's native ad: its texts and media, rendered by the renderer set on it
// (no native ad is ever loaded, so the app never gets one).
package com.criteo.publisher.advancednative

import android.content.Context
import android.view.View
import android.view.ViewGroup

open class CriteoNativeAd(
    val title: String?,
    val description: String?,
    val price: String?,
    val callToAction: String?,
    val advertiserDescription: String?,
    val advertiserDomain: String?,
    val advertiserLogoMedia: CriteoMedia,
) {
    var renderer: CriteoNativeRenderer? = null

    private var adChoiceClickableView: View? = null

    fun createNativeRenderedView(context: Context, parent: ViewGroup?): View {
        val renderer = checkNotNull(renderer) { "No renderer is set" }
        return renderer.createNativeView(context, parent).also { renderNativeView(it) }
    }

    fun renderNativeView(nativeView: View) {
        renderer?.renderNativeView(nativeView, this)
    }

    /** The AdChoices view inside a rendered view (tagged by the renderer), or null. */
    fun getAdChoiceView(nativeView: View): View? = nativeView.findViewWithTag(AD_CHOICE_VIEW)

    fun setAdChoiceClickableView(view: View) {
        adChoiceClickableView = view
    }

    companion object {
        const val AD_CHOICE_VIEW = "criteo_ad_choice"
    }
}
