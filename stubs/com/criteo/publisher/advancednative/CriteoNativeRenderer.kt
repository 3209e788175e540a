// Stand-in for the Criteo SDK's native renderer: builds a native ad's view and fills it.
package com.criteo.publisher.advancednative

import android.content.Context
import android.view.View
import android.view.ViewGroup

interface CriteoNativeRenderer {
    fun createNativeView(context: Context, parent: ViewGroup?): View

    fun renderNativeView(nativeView: View, nativeAd: CriteoNativeAd)
}
