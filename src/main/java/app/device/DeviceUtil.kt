/*
 * Answers device questions from a Context: whether an intent resolves to a default-category
 * activity, dp and pixel conversions, the screen size in dp as an ad size, and a view's top
 * system-bar inset. The conversions read displayMetrics on every call, so they follow the current
 * configuration.
 */
package app.device

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import android.view.WindowInsets
import com.criteo.publisher.model.AdSize
import kotlin.math.ceil

class DeviceUtil(
    val context: Context
) {

    /**
     * From API 33 this uses the ResolveInfoFlags overload, and below that the deprecated int
     * overload. Both pass MATCH_DEFAULT_ONLY, so only activities that accept CATEGORY_DEFAULT
     * count.
     */
    fun canResolveIntent(intent: Intent): Boolean {
        val packageManager = context.packageManager
        val activities = if (android.os.Build.VERSION.SDK_INT >= 33) {
            packageManager.queryIntentActivities(
                intent,
                PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY.toLong())
            )
        } else {
            @Suppress("DEPRECATION")
            packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        }
        return activities.isNotEmpty()
    }

    /**
     * Rounds up, so a partial pixel becomes a whole one: 50 dp at density 2.75 gives 137.5,
     * returned as 138.
     */
    fun dpToPx(dp: Int): Int {
        val density = context.resources.displayMetrics.density
        return ceil(dp * density).toInt()
    }

    /**
     * Converts the whole display's width and height, not a view's size, through pxToDp.
     */
    fun getAdSize(): AdSize {
        val displayMetrics = context.resources.displayMetrics
        val width = pxToDp(displayMetrics.widthPixels)
        val height = pxToDp(displayMetrics.heightPixels)
        return AdSize(width, height)
    }

    fun pxToDp(px: Int): Int {
        val displayMetrics = context.resources.displayMetrics
        // Rounds to the nearest whole dp: 1080 px at density 2.75 gives 392.7, returned as 393.
        return Math.round(px / displayMetrics.density)
    }

    companion object {

        /**
         * @return the top system-bar inset of the view's root window, or 0 when the view has no root insets
         */
        @JvmStatic
        fun getTopInset(view: View): Int {
            // From API 30 the inset is read ignoring visibility, so hidden system bars still
            // report their height; earlier levels read systemWindowInsetTop.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val visible = view.rootWindowInsets?.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
                visible?.top ?: 0
            } else {
                @Suppress("DEPRECATION")
                view.rootWindowInsets?.systemWindowInsetTop ?: 0
            }
        }
    }
}
