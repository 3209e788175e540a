/*
 * Runs one of four jobs, chosen by kind, on whichever thread calls it, and casts source to the
 * type that kind expects. Kind 0 waits on a pending result, kind 1 wraps a reply proxy, kind 2
 * downloads and decodes an image, and any other kind turns a view into a Base64 JPEG string. A
 * source that does not match its kind fails with ClassCastException.
 */
package app.device

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.util.Base64
import android.util.DisplayMetrics
import android.view.View
import X0.n
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.lang.ref.WeakReference
import java.net.URL
import java.util.concurrent.Callable
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface

class ImageLoadCallable(val source: Any, val kind: Int) : Callable<Any?> {

    // Snapshot of the view, held weakly
    constructor(view: View) : this(WeakReference(view), 3)

    override fun call(): Any? {
        when (kind) {
            0 -> {
                val pendingResult = source as PendingResult
                // Blocks the calling thread until the latch is released, then reads the value
                // stored in ref.
                pendingResult.latch.await()
                return (pendingResult.ref.get() as ResultValue).value
            }
            1 -> {
                return n().apply {
                    this.a = source as JsReplyProxyBoundaryInterface
                }
            }
            2 -> {
                val stream: InputStream = FirebasePerfUrlConnection.openStream(source as URL)
                // use closes the stream even when decoding throws.
                val bitmap: Bitmap = stream.use { BitmapFactory.decodeStream(it) }
                // At the baseline density each bitmap pixel counts as one density-independent
                // pixel.
                bitmap.setDensity(DisplayMetrics.DENSITY_DEFAULT)
                return BitmapDrawable(Resources.getSystem(), bitmap)
            }
            else -> {
                // A view that has been collected, or has zero width or height, yields an empty
                // string, because createBitmap rejects a zero dimension.
                val view = (source as WeakReference<*>).get() as View?
                if (view == null || view.width == 0 || view.height == 0) {
                    return ""
                }
                // RGB_565 drops alpha and uses two bytes per pixel, so a 100 by 50 view needs
                // 10,000 bytes.
                val bitmap: Bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.RGB_565)
                val canvas = Canvas(bitmap)
                view.draw(canvas)
                val byteArrayOutputStream = ByteArrayOutputStream()
                // Quality 10 out of 100 keeps the string short at the cost of heavy artifacts.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 10, byteArrayOutputStream)
                val byteArray: ByteArray = byteArrayOutputStream.toByteArray()
                // A single line with no line breaks.
                return Base64.encodeToString(byteArray, Base64.NO_WRAP)
            }
        }
    }
}
