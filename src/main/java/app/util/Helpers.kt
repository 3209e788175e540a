/*
 * Stateless helpers for size units, arithmetic, string building, map filling, timer reporting and
 * anchor names. The object holds no fields, so every call depends only on its arguments.
 */
package app.util

import com.google.firebase.perf.util.Timer
import java.util.HashMap
import java.util.Locale
import org.json.JSONException

object Helpers {
    /**
     * Unit codes map to descending powers of 1024, from 1024^4 for code 1 to 1 for code 5. For
     * example, code 3 gives 1048576, which is 1024^2. Any other code throws.
     */
    fun unitBytes(unit: Int): Long = when (unit) {
        1 -> 1099511627776L
        2 -> 1073741824L
        3 -> 1048576L
        4 -> 1024L
        5 -> 1L
        else -> throw NullPointerException()
    }

    /**
     * For example, value 5, offset 1, scale 2 and base 3 give (5 - 1) * 2 + 3 = 11.
     */
    fun lerp(value: Float, offset: Float, scale: Float, base: Float): Float = (value - offset) * scale + base

    /**
     * For example, value 7, offset 1 and multiplier 31 give (7 + 1) * 31 = 248, because a small
     * non-negative Long hashes to itself. Large products wrap around as Int overflow.
     */
    fun hashCombine(offset: Int, multiplier: Int, value: Long): Int = (value.hashCode() + offset) * multiplier

    /**
     * Drops `start` characters from the front and `fromEnd` from the back, so "abcdef" with start
     * 1 and fromEnd 2 gives "bcd". It throws when start is greater than length minus fromEnd.
     */
    fun cutString(fromEnd: Int, start: Int, text: String): String = text.substring(start, text.length - fromEnd)

    fun joinWithInts(first: Int, second: Int, prefix: String, middle: String, suffix: String): String =
        prefix + first + middle + second + suffix

    fun concatTwo(first: String, second: String): String = first + second

    fun concatThree(first: String, second: String, third: String): String = first + second + third

    fun concatFour(first: String, second: String, third: String, fourth: String): String =
        first + second + third + fourth

    @JvmStatic
    fun appendIntAndString(builder: StringBuilder, value: Int, suffix: String): String {
        builder.append(value)
        builder.append(suffix)
        return builder.toString()
    }

    fun appendLongAndChar(sb: StringBuilder, value: Long, suffix: Char): String {
        sb.append(value)
        sb.append(suffix)
        return sb.toString()
    }

    /**
     * Only `text` and `locale` affect the result. The other three parameters are ignored.
     */
    fun toLowerWithLocale(checkedLocale: Locale, checkedName: String, text: String, locale: Locale, resultName: String): String =
        text.lowercase(locale)

    fun appendExceptionMessage(exception: JSONException, builder: StringBuilder): String {
        builder.append(exception.message)
        return builder.toString()
    }

    fun concatWithLong(prefix: String, suffix: String, value: Long): StringBuilder =
        StringBuilder(prefix).append(value).append(suffix)

    /**
     * If both keys are equal, the second value overwrites the first.
     */
    fun putTwoEntries(firstValue: Int, map: HashMap<String, Int>, firstKey: String, secondValue: Int, secondKey: String) {
        map[firstKey] = firstValue
        map[secondKey] = secondValue
    }

    /**
     * The result of timer.a() is handed to `metric` first, and only then is `loggedMetric` passed
     * to N7.h_2.c.
     */
    fun stopAndLog(timer: Timer, metric: L7.d_2, loggedMetric: L7.d_2) {
        metric.j(timer.a())
        N7.h_2.c(loggedMetric)
    }

    /**
     * Only null returns normally.
     */
    fun throwIfNotNull(value: Any?) {
        if (value != null) throw ClassCastException()
    }

    fun appendThree(builder: StringBuilder, first: String, second: String, third: String) {
        builder.append(first)
        builder.append(second)
        builder.append(third)
    }

    /**
     * The result depends only on receiver.z(descriptor). The names and `checked` are not read.
     */
    fun isAssignable(receiver: S9.b_2, receiverName: String?, checked: R9.g_2, checkedName: String?, descriptor: R9.g_2): Boolean =
        receiver.z(descriptor)

    fun concatStrings(first: String, second: String): String = StringBuilder(first).append(second).toString()

    fun concatStringsThree(first: String, second: String, third: String): String =
        StringBuilder(first).append(second).append(third).toString()

    /**
     * Codes run from 1 to 9, and anything else throws.
     */
    fun alignmentName(anchor: Int): String = when (anchor) {
        1 -> "NONE"
        2 -> "LEFT"
        3 -> "TOP"
        4 -> "RIGHT"
        5 -> "BOTTOM"
        6 -> "BASELINE"
        7 -> "CENTER"
        8 -> "CENTER_X"
        9 -> "CENTER_Y"
        else -> throw NullPointerException()
    }
}
