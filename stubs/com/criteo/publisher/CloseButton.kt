// Stand-in for the Criteo SDK's close button of an MRAID ad; no MRAID ad ever shows.
package com.criteo.publisher

import android.content.Context
import android.widget.ImageButton

class CloseButton(context: Context) : ImageButton(context)
