package app.criteo

import android.widget.ImageView

/** The image view an icon is drawn into. */
class ImageViewTarget(val imageView: ImageView)
