/*
 * Collects unrelated jobs behind several interfaces, and they share no state. parse turns a
 * settings JSON object into AppSettings, with a default for each missing key.
 * collapseRepeatedFrames shortens stack traces in which a block of frames repeats back to back.
 * The static deleteSpansAroundCursor removes CursorSpan text around a collapsed cursor, using two
 * surrogate-aware scanners to count code points. The remaining overrides return constants or do
 * nothing.
 */
package app.settings

import android.content.res.Configuration
import android.text.Editable
import android.text.Selection
import android.webkit.WebViewClient
import app.exceptions.CustomExceptionPolicy
import app.listeners.SettingsChangeListener
import app.module.AppModule
import app.remoteconfig.AppSettings
import app.remoteconfig.FeatureFlags
import app.remoteconfig.SettingsParser
import app.text.CursorSpan
import app.tracing.StackTraceFilter
import com.google.android.gms.ads.rewarded.RewardItem
import java.util.Arrays
import kotlin.math.max
import kotlin.math.min
import org.json.JSONException
import org.json.JSONObject

/**
 *  App/Session Settings parser
 */
class SettingsTraceHelper : SettingsParser,
    StackTraceFilter,
    RewardItem,
    SettingsChangeListener {

    @Throws(JSONException::class)
    override fun parse(module: AppModule, json: JSONObject): AppSettings {
        val version = json.optInt("settings_version", 0)

        val cacheDuration = json.optInt("cache_duration", 3600)
        val onDemandUploadRatePerMinute = json.optDouble("on_demand_upload_rate_per_minute", 10.0)
        val onDemandBackoffBase = json.optDouble("on_demand_backoff_base", 1.2)
        val onDemandBackoffStepDurationSeconds =
            json.optInt("on_demand_backoff_step_duration_seconds", 60)
        // Without a "session" object, the limit is read from an empty JSONObject, which has no
        // key, so the default of 8 is used.
        val customExceptionPolicy = if (json.has("session")) {
            val session = json.getJSONObject("session")
            CustomExceptionPolicy(
                session.optInt("max_custom_exception_events", 8),
                false,
            )
        } else {
            CustomExceptionPolicy(
                JSONObject().optInt("max_custom_exception_events", 8),
                false,
            )
        }
        // Reading the "features" object once for each flag gives the same result as reading it
        // once. Missing flags fall back to true for reports and to false for ANRs and build IDs.
        val features = FeatureFlags(
            collectReports = json.getJSONObject("features")
                .optBoolean("collect_reports", true),
            collectAnrs = json.getJSONObject("features")
                .optBoolean("collect_anrs", false),
            collectBuildIds = json.getJSONObject("features")
                .optBoolean("collect_build_ids", false)
        )

        // An explicit expires_at is used as given. Otherwise the expiry is now plus cacheDuration
        // seconds: the default 3600 gives 3,600,000 ms ahead. The 1000L keeps the multiplication
        // in Long, so large durations do not overflow Int.
        val expiresAt: Long = if (json.has("expires_at")) {
            json.optLong("expires_at")
        } else {
            val now = System.currentTimeMillis()
            val durationMillis = cacheDuration * 1000L
            now + durationMillis
        }

        return AppSettings(
            expiresAt = expiresAt,
            customExceptionPolicy = customExceptionPolicy,
            featureFlags = features,
            onDemandUploadRatePerMinute = onDemandUploadRatePerMinute,
            onDemandBackoffBase = onDemandBackoffBase,
            onDemandBackoffStepDurationSeconds = onDemandBackoffStepDurationSeconds
        )
    }

    override fun onDestroy() {
        // Do nothing
    }

    override fun getAmount(): Int = 1
    override fun getType(): String = ""
    override val currentState = 1

    /**
     * Walks the frames once and remembers the last index at which each frame was seen. When a
     * frame reappears, the block between the two sightings is compared with the block starting at
     * the current frame. If they match, the whole repeat is skipped in one step. Twelve identical
     * frames A come back as ten: the first A, nine kept repeats, and two dropped ones.
     */
    override fun collapseRepeatedFrames(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        val lastSeenIndexLookup: MutableMap<StackTraceElement, Int> = HashMap()
        val out = elements.copyOf()

        var i = 0
        var o = 0
        // Counts back-to-back repeats plus one and goes back to 1 on any frame that does not
        // repeat. Repeats are still copied while it is below 10, so at most nine in a row survive.
        var framesDeleted = 1
        while (i < elements.size) {
            val current = elements[i]
            val currentIndex = i
            run {
                val previousSeenIndex = lastSeenIndexLookup[current]
                if (previousSeenIndex != null) {
                    val previousSequenceLength: Int = i - previousSeenIndex

                    // A repeat that would run past the end of the array is not checked, and its
                    // frame is copied as an ordinary one.
                    if (i + previousSequenceLength <= elements.size) {
                        // Check if every element of the current sequence is the same as the
                        // previous one, and only then consider it actually repeated
                        var sequenceRepeated = true
                        for (j in 0 until previousSequenceLength) {
                            if ((elements[previousSeenIndex + j] != elements[i + j])) {
                                sequenceRepeated = false
                                break
                            }
                        }

                        if (sequenceRepeated) {
                            // Trim repeated frames from causing too much spam, bail at a limit
                            if (framesDeleted < 10) {
                                val copyLength: Int = i - previousSeenIndex
                                System.arraycopy(elements, i, out, o, copyLength)
                                o += copyLength
                                framesDeleted++
                            }

                            // Moves i to the last frame of the repeated block, so the i++ below
                            // lands just after it. This happens even when the copy was skipped.
                            val framesRemovedDuringLoop: Int = previousSequenceLength - 1
                            i += framesRemovedDuringLoop
                            return@run // continue
                        }
                    }
                }

                out[o] = elements[i]
                o++
                framesDeleted = 1
            }

            lastSeenIndexLookup[current] = currentIndex
            i++
        }

        val newElements = Arrays.copyOfRange(out, 0, o)
        // Hands back the original array, not a copy, when nothing was dropped. For [A,B,A,B,C] the
        // repeat is kept, o reaches 5 and the input comes back unchanged.
        return if (o < elements.size) newElements else elements
    }

    companion object {
        @JvmStatic
        fun deleteSpansAroundCursor(
            inputConnection: BatchEditConnection,
            text: Editable?,
            cursorOffsetCount: Int,
            cursorOffsetCodePoints: Int,
            charCountPreferred: Boolean
        ): Boolean {
            if ((text == null) || (cursorOffsetCount < 0) || (cursorOffsetCodePoints < 0)) {
                return false
            }

            val selectionStart = Selection.getSelectionStart(text)
            val selectionEnd = Selection.getSelectionEnd(text)
            if ((selectionStart == -1) || (selectionEnd == -1)) {
                return false
            }

            if (selectionStart != selectionEnd) {
                // Not supported with a selection active
                return false
            }

            val spanStart: Int
            val spanEnd: Int
            // The true branch counts code points, so a surrogate pair moves the edge by two chars.
            // The false branch counts chars and clamps to the text bounds. For "abcdef" with the
            // cursor at 3 and counts 1 and 1, it gives the range 2 to 4.
            if (charCountPreferred) {
                val countBefore = scanBackward(text, selectionStart, cursorOffsetCount)
                val countAfter = scanForward(text, selectionEnd, cursorOffsetCodePoints)
                if ((countBefore == -1) || (countAfter == -1)) {
                    return false
                }
                spanStart = countBefore
                spanEnd = countAfter
            } else {
                spanStart = max(selectionStart - cursorOffsetCount, 0)
                spanEnd = min(selectionEnd + cursorOffsetCodePoints, text.length)
            }

            val spans = text.getSpans(spanStart, spanEnd, CursorSpan::class.java)
            if (spans.isNullOrEmpty()) {
                return false
            }

            var deleteStart = spanStart
            var deleteEnd = spanEnd

            // The delete range grows to cover each found span in full. In the example above, a
            // span from 1 to 5 widens the range to 1 to 5 and leaves "af".
            for (span: CursorSpan in spans) {
                val sStart = text.getSpanStart(span)
                val sEnd = text.getSpanEnd(span)
                deleteStart = min(sStart, deleteStart)
                deleteEnd = max(sEnd, deleteEnd)
            }

            deleteStart = max(deleteStart, 0)
            deleteEnd = min(deleteEnd, text.length)

            // The delete sits between begin and end batch edit, so the input connection sees it as
            // one edit.
            inputConnection.beginBatchEdit()
            text.delete(deleteStart, deleteEnd)
            inputConnection.endBatchEdit()

            return true
        }

        /**
         * Steps back amount code points from cursorStart and returns the new offset. It returns 0
         * if the start is reached first, and -1 for an out-of-range cursor or a broken pair. With
         * text a, H, L, b, where H and L form a surrogate pair, a cursor at 4 and amount 2 return
         * 1.
         */
        private fun scanBackward(text: Editable, cursorStart: Int, amount: Int): Int {
            var remainingChars = max(amount, 0)
            var offset = cursorStart
            val len = text.length
            var c: Char
            var inSurrogate = false
            var i = 0

            if ((cursorStart < 0) || (len < cursorStart)) {
                return -1
            }

            while (i < remainingChars) {
                offset -= 1
                if (offset < 0) {
                    return if (inSurrogate) {
                        // Unmatched low surrogate
                        -1
                    } else {
                        0
                    }
                }

                c = text[offset]
                if (inSurrogate) {
                    if (!Character.isHighSurrogate(c)) {
                        // High/low mismatch
                        return -1
                    }

                    inSurrogate = false
                    i++
                    continue
                }

                // A low surrogate is only marked here and does not count. The count goes up when
                // the high surrogate before it is read.
                if (Character.isSurrogate(c)) {
                    if (Character.isHighSurrogate(c)) {
                        // Unmatched high surrogate
                        return -1
                    }

                    inSurrogate = true
                    continue
                }

                i++
            }

            return offset
        }

        /**
         * Mirrors scanBackward going forward. A high surrogate waits for its low partner before
         * the count goes up. The result is len if the end is reached first, and -1 for an
         * out-of-range cursor or a broken pair.
         */
        private fun scanForward(text: Editable, cursorEnd: Int, amount: Int): Int {
            var remainingChars = max(amount, 0)
            var offset = cursorEnd
            val len = text.length
            var c: Char
            var inSurrogate = false
            var i = 0

            if ((cursorEnd < 0) || (len < cursorEnd)) {
                return -1
            }

            while (i < remainingChars) {
                // Reaching the end while a high surrogate still waits for its partner means the
                // pair is cut off, so -1 is returned instead of len.
                if (offset >= len) {
                    return if (inSurrogate) {
                        // Unmatched high surrogate
                        -1
                    } else {
                        len
                    }
                }

                c = text[offset]
                if (inSurrogate) {
                    if (!Character.isLowSurrogate(c)) {
                        // High/low mismatch
                        return -1
                    }

                    inSurrogate = false
                    i++
                    offset++
                    continue
                }

                if (Character.isSurrogate(c)) {
                    if (Character.isLowSurrogate(c)) {
                        // Unmatched low surrogate
                        return -1
                    }

                    inSurrogate = true
                    offset++
                    continue
                }

                offset++
                i++
            }

            return offset
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Do nothing
    }

    override fun onLowMemory() {
        // Do nothing
    }

    override fun onWebViewClientChanged(newWebViewClient: WebViewClient) {
        // Do nothing
    }
}
