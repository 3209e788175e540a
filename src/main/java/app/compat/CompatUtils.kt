/*
 * Abstract hooks and a companion full of static helpers for views, resources, text and
 * serialization. Subclasses supply the drag-callback and reflection hooks, and the companion
 * helpers need no instance. In the icon path, createIconCompat reads the type, URI, resource id
 * and package of a platform Icon through the getIcon* helpers. Below API 28 those helpers fall
 * back to reflection and return -1, 0 or null on failure. The color helpers resolve theme
 * attributes and TypedArray entries, preferring a resource reference and falling back to the raw
 * stored value. The text helpers turn font metrics into padding or line spacing. Mutable state
 * lives only in the companion's flag, its two volatile cached fields and the buffer that
 * isColorDark reuses.
 */
package app.compat

import L.a_2
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.TypedArray
import android.database.Cursor
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.Icon
import android.icu.text.DecimalFormatSymbols
import android.net.Uri
import android.os.Build
import android.text.InputType
import android.text.TextDirectionHeuristic
import android.text.TextDirectionHeuristics
import android.text.TextPaint
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.util.TypedValue
import android.view.ActionMode
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.appcompat.widget.TintTypedArray
import androidx.core.graphics.drawable.IconCompat
import androidx.core.text.PrecomputedTextCompat
import androidx.core.util.Preconditions
import androidx.core.widget.TextViewCompat
import com.facebook.FacebookSdk
import com.facebook.LoggingBehavior
import com.facebook.internal.Logger
import com.google.android.material.resources.MaterialAttributes
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.Encoder
import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.HashMap
import kotlin.math.abs
import kotlin.math.pow

abstract class CompatUtils {
    /**
     * The open hooks return 0 or do nothing until a subclass overrides them; every concrete
     * subclass has to implement the abstract ones.
     */
    open fun getViewDragDistance(child: View): Int {
        return 0
    }

    abstract fun matchesType(type: Class<*>): Boolean

    abstract fun findConstructor(type: Class<*>): Constructor<*>

    abstract fun findMethod(field: Field, fieldType: Class<*>): Method

    abstract fun getFieldNames(type: Class<*>): Array<String>

    open fun getDefaultPosition(): Int {
        return 0
    }

    open fun onViewCaptured(pointerId: Int, child: View) {}

    abstract fun onViewDragStateChanged(state: Int)

    abstract fun onViewPositionChanged(changedView: View, left: Int, top: Int)

    abstract fun onViewReleased(child: View, xvel: Float, yvel: Float)

    abstract fun tryCaptureView(pointerId: Int, child: View): Boolean

    abstract fun clampViewPositionHorizontal(left: Int, child: View): Int

    abstract fun clampViewPositionVertical(top: Int, child: View): Int
    companion object {
        const val FLAG_NONE = 0
        /**
         * Used as the id meaning no resource: getResourceId returns it when the entry holds no
         * reference, and the color helpers then use the TypedArray's own value.
         */
        const val DEFAULT_VALUE = 0
        var enabled: Boolean = false

        @Volatile
        var cachedDelegate: v1.d_2? = null

        @Volatile
        var cachedListener: v1.c? = null

        /**
         * Builds a serializer for maps with String keys and values handled by the given
         * serializer.
         */
        fun <T> createListSerializer(serializer: KSerializer<T>) =
            MapSerializer(String.serializer(), serializer)

        fun blendColor(ratio: Float, color: Int, backgroundColor: Int): Int {
            // Scales the background's own alpha by ratio and rounds it; for example, an opaque
            // background (255) with ratio 0.4 gives 102.
            val alpha = Math.round(Color.alpha(backgroundColor) * ratio)
            val colorWithAlpha = O.a_2.d(backgroundColor, alpha)
            return O.a_2.b(colorWithAlpha, color)
        }

        fun getColumnIndexOrThrow(c: Cursor, name: String): Int {
            // The plain name is tried first, then the backtick-quoted form; for a name id, the
            // lookups are id and then `id`.
            var index = c.getColumnIndex(name)
            if (index >= 0) {
                return index
            }
            index = c.getColumnIndex("`$name`")
            if (index >= 0) {
                return index
            }
            // The column list is gathered only for the error message. If gathering it fails, the
            // message says unknown, and the IllegalArgumentException is still thrown.
            var availableColumns: String
            try {
                availableColumns = c.columnNames.joinToString()
            } catch (e: Exception) {
                Log.d("RoomCursorUtil",
                    "Cannot collect column names for debug purposes", e)
                availableColumns = "unknown"
            }
            throw IllegalArgumentException(
                "column '$name' does not exist. Available columns: $availableColumns")
        }

        fun compareNullable(x: Comparable<Any>?, other: Comparable<Any>?): Int {
            // The same reference, including two nulls, counts as equal, and null sorts before any
            // value.
            if (x === other) return 0
            if (x == null) return -1
            if (other == null) return 1
            return x.compareTo(other)
        }

        fun createIconCompat(icon: Icon): IconCompat {
            // Rebuilds resource and URI icons from their parts. Any other type, including the -1
            // that the reflection fallback returns on failure, goes to createFromIcon.
            return when (getIconType(icon)) {
                IconCompat.TYPE_RESOURCE -> {
                    val resPackage = getIconResPackage(icon)
                    // A null package throws here, and the Resources argument is left null.
                    IconCompat.createWithResource(null, resPackage!!, getIconResId(icon))
                }
                IconCompat.TYPE_URI -> {
                    val uri = getIconUri(icon)!!
                    IconCompat.createWithContentUri(uri.toString())
                }
                IconCompat.TYPE_URI_ADAPTIVE_BITMAP -> {
                    val uri = getIconUri(icon)!!
                    IconCompat.createWithAdaptiveBitmapContentUri(uri.toString())
                }
                else -> {
                    IconCompat.createFromIcon(icon)!!
                }
            }
        }

        fun createTextLayoutParams(view: TextView): PrecomputedTextCompat.Params {
            val sdkInt = Build.VERSION.SDK_INT
            // From API 28 on, the result comes straight from the view, and nothing below runs.
            if (sdkInt >= 28) {
                return PrecomputedTextCompat.Params(a_2.n(view))
            }
            val paint = TextPaint(view.paint)
            var textDirection: TextDirectionHeuristic = TextDirectionHeuristics.FIRSTSTRONG_LTR
            val breakStrategy = view.breakStrategy
            val hyphenationFrequency = view.hyphenationFrequency
            // Password fields always use left-to-right text direction.
            if (view.transformationMethod is PasswordTransformationMethod) {
                textDirection = TextDirectionHeuristics.LTR
            } else if (sdkInt >= 28
                && (view.inputType and InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_PHONE
            ) {
                val numberDigits = a_2.c(DecimalFormatSymbols.getInstance(view.textLocale))
                val dir = Character.getDirectionality(numberDigits[0].codePointAt(0))
                textDirection = if (dir == Character.DIRECTIONALITY_RIGHT_TO_LEFT ||
                    dir == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC
                ) {
                    TextDirectionHeuristics.RTL
                } else {
                    TextDirectionHeuristics.LTR
                }
            } else {
                // For a text direction with no matching heuristic, the view's layout direction
                // decides whether the first-strong fallback leans right-to-left or left-to-right.
                val defaultTextIsRtl = view.layoutDirection == View.LAYOUT_DIRECTION_RTL
                textDirection = when (view.textDirection) {
                    View.TEXT_DIRECTION_ANY_RTL -> TextDirectionHeuristics.ANYRTL_LTR
                    View.TEXT_DIRECTION_LTR -> TextDirectionHeuristics.LTR
                    View.TEXT_DIRECTION_RTL -> TextDirectionHeuristics.RTL
                    View.TEXT_DIRECTION_LOCALE -> TextDirectionHeuristics.LOCALE
                    View.TEXT_DIRECTION_FIRST_STRONG_LTR -> TextDirectionHeuristics.FIRSTSTRONG_LTR
                    View.TEXT_DIRECTION_FIRST_STRONG_RTL -> TextDirectionHeuristics.FIRSTSTRONG_RTL
                    else -> if (defaultTextIsRtl) {
                        TextDirectionHeuristics.FIRSTSTRONG_RTL
                    } else {
                        TextDirectionHeuristics.FIRSTSTRONG_LTR
                    }
                }
            }
            // The copied paint keeps the view's own paint from being changed by the built params.
            return PrecomputedTextCompat.Params.Builder(paint)
                .setTextDirection(textDirection)
                .setBreakStrategy(breakStrategy)
                .setHyphenationFrequency(hyphenationFrequency)
                .build()
        }

        fun getIconType(obj: Any): Int {
            if (Build.VERSION.SDK_INT >= 28) {
                return a_2.o(obj)
            }
            // Below API 28, the platform getter is called by reflection; each of the three caught
            // failures is logged and gives -1.
            return try {
                val method = obj.javaClass.getMethod("getType")
                method.invoke(obj) as Int
            } catch (e: IllegalAccessException) {
                Log.e("IconCompat", "Unable to get icon type " + obj, e)
                -1
            } catch (e: InvocationTargetException) {
                Log.e("IconCompat", "Unable to get icon type " + obj, e)
                -1
            } catch (e: NoSuchMethodException) {
                Log.e("IconCompat", "Unable to get icon type " + obj, e)
                -1
            }
        }

        fun getIconUri(obj: Any): Uri? {
            if (Build.VERSION.SDK_INT >= 28) {
                return a_2.p(obj)
            }
            // Returns null after logging if the getter is missing, inaccessible or throws.
            try {
                val method = obj.javaClass.getMethod("getUri")
                return method.invoke(obj) as Uri?
            } catch (e: IllegalAccessException) {
                Log.e("IconCompat", "Unable to get icon uri", e)
            } catch (e: InvocationTargetException) {
                Log.e("IconCompat", "Unable to get icon uri", e)
            } catch (e: NoSuchMethodException) {
                Log.e("IconCompat", "Unable to get icon uri", e)
            }
            return null
        }

        fun getIconResId(obj: Any): Int {
            if (Build.VERSION.SDK_INT >= 28) {
                return a_2.h(obj)
            }
            // A failed reflective call gives 0, which is never a valid resource id.
            return try {
                val method = obj.javaClass.getMethod("getResId")
                method.invoke(obj) as Int
            } catch (e: IllegalAccessException) {
                Log.e("IconCompat", "Unable to get icon resource", e)
                0
            } catch (e: InvocationTargetException) {
                Log.e("IconCompat", "Unable to get icon resource", e)
                0
            } catch (e: NoSuchMethodException) {
                Log.e("IconCompat", "Unable to get icon resource", e)
                0
            }
        }

        /**
         * Returns null on failure, so the resource branch of createIconCompat then throws.
         */
        fun getIconResPackage(obj: Any): String? {
            if (Build.VERSION.SDK_INT >= 28) {
                return a_2.i(obj)
            }
            return try {
                val method = obj.javaClass.getMethod("getResPackage")
                method.invoke(obj) as String?
            } catch (e: IllegalAccessException) {
                Log.e("IconCompat", "Unable to get icon package", e)
                null
            } catch (e: InvocationTargetException) {
                Log.e("IconCompat", "Unable to get icon package", e)
                null
            } catch (e: NoSuchMethodException) {
                Log.e("IconCompat", "Unable to get icon package", e)
                null
            }
        }

        fun resolveColorFromAttr(colorAttr: Int, view: View): Int {
            val context = view.context
            // Throws if the theme does not define colorAttr; the view's class name goes into the
            // message.
            val rid = MaterialAttributes.resolveTypedValueOrThrow(
                view.context, colorAttr, view.javaClass.canonicalName)
            val rid2 = rid.resourceId
            // A non-zero resourceId means the attribute points at a color resource, which is
            // resolved through the context. Otherwise data already holds the color literal.
            return if (rid2 != 0) {
                ContextCompat.getColor(context, rid2)
            } else {
                rid.data
            }
        }

        fun resolveColorOrDefault(ctx: Context, attr: Int, default: Int): Int {
            // Same resolution as above, but an attribute missing from the theme gives default
            // instead of throwing.
            val outTV = MaterialAttributes.resolve(ctx, attr)
            if (outTV != null) {
                val rid2 = outTV.resourceId
                return if (rid2 != 0) {
                    ContextCompat.getColor(ctx, rid2)
                } else {
                    outTV.data
                }
            } else {
                return default
            }
        }

        fun getColorStateListCompat(
            context: Context,
            typedArray: TypedArray,
            index: Int
        ): ColorStateList? {
            // A resource reference is resolved through ContextCompat first; an inline color, whose
            // resourceId is 0, skips straight to the TypedArray fallback.
            if (typedArray.hasValue(index)) {
                val resourceId = typedArray.getResourceId(index, DEFAULT_VALUE)
                if (resourceId != DEFAULT_VALUE) {
                    val value = ContextCompat.getColorStateList(context, resourceId)
                    if (value != null) {
                        return value
                    }
                }
            }
            // Also reached when the entry is absent, in which case the TypedArray may return null.
            return typedArray.getColorStateList(index)
        }

        fun getColorStateListFromWrapper(
            context: Context,
            obj: TintTypedArray,
            index: Int
        ): ColorStateList? {
            // Checks the wrapped TypedArray for a reference, but the fallback goes through the
            // wrapper's own getColorStateList.
            val typedArray = obj.wrappedTypeArray
            if (typedArray.hasValue(index)) {
                val resourceId = typedArray.getResourceId(index, DEFAULT_VALUE)
                if (resourceId != DEFAULT_VALUE) {
                    val value = ContextCompat.getColorStateList(
                        context,
                        resourceId
                    )
                    if (value != null) {
                        return value
                    }
                }
            }
            return obj.getColorStateList(index)
        }

        fun saveCloudBridgeSettings(googleConfig: HashMap<String, Any?>) {
            // The return is taken only if the preferences lookup yields null.
            val prefs = FacebookSdk.getApplicationContext()
                .getSharedPreferences("com.facebook.sdk.CloudBridgeSavedCredentials", Context.MODE_PRIVATE)
                ?: return

            val datasetID = googleConfig.get("dataset_id")
            val endpointURL = googleConfig.get("endpoint")
            val accessKey = googleConfig.get("access_key")

            // All three keys must be non-null, or nothing is written; each value is stored as its
            // toString.
            if (datasetID != null && endpointURL != null && accessKey != null) {
                val editor = prefs.edit()
                editor.putString("dataset_id", datasetID.toString())
                editor.putString("endpoint", endpointURL.toString())
                editor.putString("access_key", accessKey.toString())
                // apply writes asynchronously, so a read straight after may still see the old
                // values.
                editor.apply()
                // The log line includes only the dataset id and the endpoint.
                Logger.log(
                    LoggingBehavior.APP_EVENTS,
                    "i5.c",
                    " \n\nSaving Cloudbridge settings from saved Prefs: \n================\n "
                            + "DATASETID: %s\n URL: %s \n\n ",
                    datasetID, endpointURL
                )
            }
        }

        fun unwrapCallback(callback: ActionMode.Callback?): ActionMode.Callback? {
            // Only callbacks wrapped by wrapCallback are unwrapped; any other callback, or null, comes
            // back unchanged.
            return TextViewCompat.unwrapCustomSelectionActionModeCallback(callback)
        }

        fun wrapCallback(callback: ActionMode.Callback?, textView: TextView): ActionMode.Callback? {
            // Wraps only on API 26 and 27, never wraps a wrapped callback again, and passes null
            // through.
            return TextViewCompat.wrapCustomSelectionActionModeCallback(textView, callback)
        }

        // True when the color's relative luminance (Y of CIE XYZ) is above 0.5, i.e. a light color.
        fun isColorDark(color: Int): Boolean {
            // Fully transparent returns false before any computation.
            if (color == Color.TRANSPARENT) {
                return false
            }
            val threadXyzValues = O.a_2.a
            var outXyz = threadXyzValues.get()
            // The DoubleArray(3) is created and stored only when the holder returns null, then
            // reused on later calls.
            if (outXyz == null) {
                outXyz = DoubleArray(3)
                threadXyzValues.set(outXyz)
            }
            require(outXyz.size == 3) { "outXyz must have a length of 3." }
            var sr = Color.red(color) / 255.0
            // sRGB linearisation: channel values below 0.04045 are divided by 12.92, and larger
            // values get the 2.4 power curve. The same rule applies to each channel.
            sr = if (sr < 0.04045) sr / 12.92 else ((sr + 0.055) / 1.055).pow(2.4)
            var sg = Color.green(color) / 255.0
            sg = if (sg < 0.04045) sg / 12.92 else ((sg + 0.055) / 1.055).pow(2.4)
            var sb = Color.blue(color) / 255.0
            sb = if (sb < 0.04045) sb / 12.92 else ((sb + 0.055) / 1.055).pow(2.4)
            outXyz[0] = (100 * (sr * 0.4124 + sg * 0.3576 + sb * 0.1805))
            // Only Y (luminance, scaled to 0..100) decides the result; X and Z are filled in but
            // never read here.
            outXyz[1] = (100 * (sr * 0.2126 + sg * 0.7152 + sb * 0.0722))
            outXyz[2] = (100 * (sr * 0.0193 + sg * 0.1192 + sb * 0.9505))
            // White gives Y = 100, so the result is true. Mid grey 128 gives about 0.502 before
            // linearisation, then about 0.216 after it, so the result is false.
            return outXyz[1] / 100.0 > 0.5
        }

        fun dpToPx(dp: Float): Float {
            // Uses the system display density rather than a context's; at density 2.75, 16 dp
            // gives 44 px.
            return dp * Resources.getSystem().displayMetrics.density
        }

        fun setLineHeightCompat(textView: TextView, lineHeightPx: Int) {
            // Negative heights throw IllegalArgumentException; zero is accepted.
            Preconditions.checkArgumentNonnegative(lineHeightPx)
            // Despite the name, this is the font's recommended line spacing, not its ascent.
            val ascent = textView.paint.getFontMetricsInt(null)
            if (lineHeightPx != ascent) {
                val lineSpacingExtra = (lineHeightPx - ascent).toFloat()
                // Adds the difference as extra spacing with multiplier 1; with spacing 50 and a
                // target of 60, the extra is 10. A smaller target gives negative extra, and an
                // equal one leaves the spacing unchanged.
                textView.setLineSpacing(lineSpacingExtra,  1.0f)
            }
        }

        fun setFirstBaselineToTopHeight(textView: TextView, firstBaselineToTopHeight: Int) {
            Preconditions.checkArgumentNonnegative(firstBaselineToTopHeight)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                a_2.q(textView, firstBaselineToTopHeight)
            } else {
                val fontMetrics = textView.paint.fontMetricsInt
                // top and ascent are negative, measured up from the baseline, and the choice
                // follows includeFontPadding.
                val paddingTop = if (textView.includeFontPadding) {
                    fontMetrics.top
                } else {
                    fontMetrics.ascent
                }
                // Padding changes only when the target exceeds the metric; for a target of 40 with
                // top -30, the top padding becomes 10. Smaller targets leave the padding as it is.
                if (firstBaselineToTopHeight > abs(paddingTop)) {
                    textView.setPadding(
                        textView.paddingLeft,
                        firstBaselineToTopHeight + paddingTop,
                        textView.paddingRight,
                        textView.paddingBottom
                    )
                }
            }
        }

        fun setLastBaselineToBottomHeight(textView: TextView, lastBaselineToBottomHeight: Int) {
            Preconditions.checkArgumentNonnegative(lastBaselineToBottomHeight)
            // No version branch here, so the padding path runs on every API level.
            val fontMetrics = textView.paint.fontMetricsInt
            val paddingBottom = if (textView.includeFontPadding) {
                fontMetrics.bottom
            } else {
                fontMetrics.descent
            }
            // bottom and descent are positive below the baseline; a target of 20 with descent 8
            // gives a bottom padding of 12, and targets of 8 or less change nothing.
            if (lastBaselineToBottomHeight > abs(paddingBottom)) {
                textView.setPadding(
                    textView.paddingLeft,
                    textView.paddingTop,
                    textView.paddingRight,
                    lastBaselineToBottomHeight - paddingBottom
                )
            }
        }

        fun getDimensionPixelSizeFromAttr(context: Context, typedArray: TypedArray, index: Int, defaultValue: Int): Int {
            val tv = TypedValue()
            // A missing entry, or a direct dimension, is read as is.
            if (!typedArray.getValue(index, tv) || tv.type != TypedValue.TYPE_ATTRIBUTE) {
                return typedArray.getDimensionPixelSize(index, defaultValue)
            }
            // For a theme-attribute reference, data holds the attribute id, which is resolved
            // through the theme; if the theme lacks it, the result is defaultValue.
            val a = context.theme.obtainStyledAttributes(intArrayOf(tv.data))
            val value = a.getDimensionPixelSize( 0, defaultValue)
            // The obtained array must be recycled after reading.
            a.recycle()
            return value
        }

        fun getDrawableCompat(context: Context, typedArray: TypedArray, index: Int): Drawable? {
            if (typedArray.hasValue(index)) {
                val resourceId = typedArray.getResourceId(index,  0)
                if (resourceId != 0) {
                    // A resource reference is loaded through AppCompatResources first; the raw
                    // TypedArray read is the fallback.
                    val drawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, resourceId)
                    if (drawable != null) {
                        return drawable
                    }
                }
            }
            return typedArray.getDrawable(index)
        }

        fun throwStub() {
            // Every call throws RuntimeException.
            throw RuntimeException("Stub!")
        }
    }


}
fun Any.getSimpleClassName(): String {
    val name = this::class.java.name
    // Drops nested-class parts after the first $, so a.B$C gives B.
    val outerName = name.substringBefore('$')
    // Takes the part after the last dot, or the whole string when there is none.
    val simpleName = outerName.substringAfterLast('.', outerName)
    // A top-level file class such as app.compat.CompatUtilsKt gives CompatUtils; an empty result
    // falls back to the full name.
    return if (simpleName.isNotEmpty()) simpleName.removeSuffix("Kt") else name
}

fun <T : Any> KSerializer<T>.makeNullable(): KSerializer<T?> {
    // An already nullable serializer is returned as it is, so it is not wrapped twice.
    @Suppress("UNCHECKED_CAST")
    return if (descriptor.isNullable) this as KSerializer<T?> else nullable
}
fun Encoder.encodeNullableValue(serializer: KSerializer<Any?>, value: Any?) {
    // When descriptor.isNullable is false, a null value goes to encodeNull() instead of
    // encodeSerializableValue().
    return if (serializer.descriptor.isNullable) encodeSerializableValue(serializer, value) else {
        if (value == null) encodeNull() else encodeSerializableValue(serializer, value)
    }
}

fun withAlpha(color: Int, alpha: Int): Int {
    // Integer division truncates: alpha 128 on a color with alpha 128 gives 128 * 128 / 255 = 64.
    val alphaMod = alpha * Color.alpha(color) / 255
    return O.a_2.d(color, alphaMod)
}

/**
 * The threshold is inclusive: a scale of 1.3 counts as large, 1.15 does not.
 */
fun isLargeFontScale(context: Context): Boolean = context.resources.configuration.fontScale >= 1.3f
