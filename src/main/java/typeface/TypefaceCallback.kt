package typeface

import android.graphics.Typeface

/** Told when a requested typeface is loaded (null when it could not be). */
fun interface TypefaceCallback {
    fun onTypefaceLoaded(typeface: Typeface?)
}
