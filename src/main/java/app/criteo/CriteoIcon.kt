package app.criteo

import android.net.Uri

/** A native ad's icon: its address, and the image view it is shown in. */
class CriteoIcon(val target: ImageViewTarget, val uri: Uri)
