// Stand-in for the Criteo SDK's MRAID web view: the web view an MRAID ad runs in, inside its banner view.
package com.criteo.publisher

import android.content.Context
import android.webkit.WebView

open class MraidWebView(context: Context) : WebView(context) {
    fun getParentContainer(): CriteoBannerView? = parent as? CriteoBannerView
}
