package X0

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface

/** A web page's reply proxy (short name n): the WebView's boundary object replies go through. */
class n {
    @JvmField
    var a: JsReplyProxyBoundaryInterface? = null
}
