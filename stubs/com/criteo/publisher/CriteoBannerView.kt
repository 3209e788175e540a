// Stand-in for the Criteo SDK's banner view: the container of a banner's web view and its ad unit.
package com.criteo.publisher

import android.content.Context
import android.widget.FrameLayout

class CriteoBannerView(context: Context, val bannerAdUnit: String?) : FrameLayout(context)
