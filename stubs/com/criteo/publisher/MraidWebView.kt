// Stand-in for the Criteo SDK's MRAID web view: the web view an MRAID ad runs in, inside its container.
package com.criteo.publisher

import android.content.Context
import android.view.ViewGroup
import android.webkit.WebView

open class MraidWebView(context: Context) : WebView(context) {
    fun getParentContainer(): ViewGroup? = parent as? ViewGroup
}
