// Stand-in for the Criteo SDK's MRAID ad view: a web view that builds its controller on creation.
package mraid

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

abstract class MraidAdView(context: Context, attributeSet: AttributeSet?) : WebView(context, attributeSet) {
    val controller: MraidController by lazy { createController() }

    abstract fun createController(): MraidController
}
