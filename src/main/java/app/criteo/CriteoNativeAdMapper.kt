/*
 * Adapts a Criteo native ad to Google's mediation unified native ad mapper. The constructor copies
 * the text assets and the advertiser domain. When a context is given, it also renders the ad once
 * to pick up the product media view, the advertiser logo and the AdChoices view. Click handling
 * and impression recording are overridden, so trackViews later renders the ad into the container
 * the mediation SDK supplies and registers the tagged AdChoices view as clickable.
 */
package app.criteo

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import app.render.NativeViewRenderer
import app.settings.NativeAdHolder
import com.criteo.publisher.advancednative.CriteoMedia
import com.criteo.publisher.advancednative.CriteoMediaView
import com.criteo.publisher.advancednative.CriteoNativeAd
import com.criteo.publisher.advancednative.n
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper

class CriteoNativeAdMapper(context: Context?, private val nativeAd: CriteoNativeAd, criteoConstants: CriteoNativeConstants) : UnifiedNativeAdMapper() {

    init {
        headline = nativeAd.title
        body = nativeAd.description
        price = nativeAd.price
        callToAction = nativeAd.callToAction
        advertiser = nativeAd.advertiserDescription
        val extras = Bundle()
        // The advertiser domain travels only in the extras bundle under this key, so a consumer
        // must read it from there.
        extras.putString("crtn_advdomain", nativeAd.advertiserDomain)
        setExtras(extras)

        // With a null context nothing is rendered, so the media view, icon and AdChoices content
        // stay unset.
        context?.let {

            // The holder is filled with the media views while the native view is rendered
            val nativeHolder = NativeAdHolder()
            n.a(nativeAd, nativeHolder)
            val nativeView: View = nativeAd.createNativeRenderedView(it, null)

            val productMediaView: CriteoMediaView = nativeHolder.productMediaView
            this.mediaView = productMediaView
            this.setHasVideoContent(false)

            val advertiserLogoView: CriteoMediaView = nativeHolder.advertiserLogoView
            val logoMedia: CriteoMedia = nativeAd.advertiserLogoMedia
            icon = CriteoIcon(ImageViewTarget(advertiserLogoView.imageView), Uri.parse(logoMedia.imageUrl.toString()))

            // The AdChoices view is looked up inside the view rendered just above, so that render
            // must come first.
            val adChoiceView: View? = nativeAd.getAdChoiceView(nativeView)

            // A missing AdChoices view is only logged, the ad is still shown
            if (adChoiceView == null) {
                Log.w("PreconditionsUtil", NullPointerException("Expected non null value, but null occurs."))
            } else {
                // The tag is how trackViews finds this same view again with findViewWithTag inside
                // the container.
                adChoiceView.tag = CriteoNativeConstants.AD_CHOICE_TAG
                adChoicesContent = adChoiceView
            }
        }

        // With both overrides on, the mediation SDK leaves clicks and impressions to the Criteo
        // SDK.
        setOverrideClickHandling(true)
        setOverrideImpressionRecording(true)
    }

    override fun trackViews(containerView: View, clickableAssetViews: MutableMap<String, View>, nonClickableAssetViews: MutableMap<String, View>) {
        val nativeViewRenderer = NativeViewRenderer()
        n.a(nativeAd, nativeViewRenderer)
        nativeAd.renderNativeView(containerView)
        // This is null when no view with the tag sits in the container, for example when init had
        // no context or found no AdChoices view; then nothing is registered.
        val adChoiceClickableView: View? = containerView.findViewWithTag(CriteoNativeConstants.AD_CHOICE_TAG)

        adChoiceClickableView?.let { clickableAdChoiceView: View ->
            nativeAd.setAdChoiceClickableView(clickableAdChoiceView)
        }
    }
}
