// Stand-in for the Criteo SDK's media view: an image view an ad's media is shown in.
package com.criteo.publisher.advancednative

import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView

class CriteoMediaView(context: Context) : FrameLayout(context) {
    val imageView = ImageView(context).also { addView(it) }
}
