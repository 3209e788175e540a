/*
 * Implements many unrelated listener and callback interfaces in one class. kind picks the branch
 * in the few places that switch on it, and target holds the object each method casts to its
 * expected type and acts on. A caller builds an instance around one such object and then invokes
 * only the methods that match it. Those objects include an ad cache entry, a Vungle adapter, a
 * Criteo native-ad object, a session relay, a scroll view, a cascading menu, a referrer client, an
 * HTTP request, a state flow, preferences or an activity. A method reached with a target of
 * another type fails its cast with a ClassCastException. Two pairs share state through target and
 * depend on call order: registerAnalyticsReceiver must store the logger before onEvent can write
 * breadcrumbs, and getCurrentState and setState read and update the flow created by the
 * single-argument kind constructor.
 */
package app.relay

import ads.AdLoadListener
import ads.AdSlot
import adcache.AdCache
import adcache.PendingAdLoad
import adunits.LoadedAd
import analytics.AnalyticsEventReceiver
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.RemoteException
import android.os.SystemClock
import android.support.v4.media.session.a_2
import android.util.Log
import android.util.TypedValue
import android.view.View
import androidx.core.widget.NestedScrollView
import breadcrumbs.BreadcrumbSource
import checks.Preconditions
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.garlano.digital_health_android.ui.screens.launcher.LauncherActivity
import com.criteo.publisher.advancednative.CriteoNativeAdListener
import com.facebook.k_2
import com.google.ads.mediation.vungle.VungleMediationAdapter
import com.google.android.gms.ads.AdError
import com.google.gson.o_2
import com.tappx.a.I0_2
import com.tappx.a.L1_2
import com.tappx.a.f0
import com.vungle.ads.BaseAd
import com.vungle.ads.BaseAdListener
import com.vungle.ads.VungleError
import com.vungle.mediation.VungleInterstitialAdapter
import common.CommonUtils
import completion.CompletionTarget
import composition.CompositionFactory
import composition.CompositionResult
import crashlytics.BreadcrumbLogger
import crashlytics.LogWriteTask
import crashshield.CrashShield
import dom.CommentNode
import dom.HtmlDocument
import dom.HtmlElement
import dom.HtmlNode
import dom.SimpleNode
import dom.XmlDeclarationNode
import errors.UncheckedIoError
import http.CharsetUtil
import http.HttpRequest
import http.HttpResponse
import insets.InsetsHost
import installedapps.InstalledAppsDataSource
import kotlinx.coroutines.flow.MutableStateFlow
import logging.DebugLog
import menu.CascadingMenu
import menu.MenuEntry
import menu.MenuInfo
import menu.MenuModel
import parser.DocumentBuilder
import parser.ElementList
import parser.HtmlParser
import parser.HtmlTag
import parser.ParseOptions
import request.Request
import request.RequestFilter
import results.ResultListener
import screen.time.tracker.digital.health.R
import select.SelectorParser
import session.SessionAction
import session.SessionListener
import session.SessionRelay
import state.InitialState
import state.LockedState
import state.ProgressState
import state.ReplaceableState
import state.StagedState
import statistics.StatisticsDataSource
import streams.BoundedInputStream
import support.ByteOrderMark
import support.HoverCallback
import traversal.NodeWalker
import viewcompat.FlingTarget
import viewcompat.InsetsListener
import viewcompat.InsetsSnapshot
import viewcompat.ViewControllerApi30
import widget.MenuItemHoverListener
import widget.ObjectConstructor
import widget.ProgressListener
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.CharArrayReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.StringReader
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.net.MalformedURLException
import java.net.URI
import java.net.URISyntaxException
import java.net.URL
import java.nio.ByteBuffer
import java.nio.CharBuffer
import java.nio.charset.Charset
import java.util.AbstractCollection
import java.util.Collections
import java.util.EnumSet
import java.util.concurrent.ConcurrentHashMap
import java.util.zip.GZIPInputStream
import java.util.zip.ZipInputStream
import org.json.JSONException
import org.json.JSONObject

class TaggedDelegate : RequestFilter, AdLoadListener, FlingTarget, BaseAdListener, InsetsListener,
    SessionListener, InstallReferrerStateListener, f0.a, I0_2, BreadcrumbSource, AnalyticsEventReceiver,
    ResultListener, MenuItemHoverListener, ObjectConstructor, ProgressListener {

    /** Selects which of the merged behaviours this instance performs. */
    @JvmField
    val kind: Int

    /** Kind-specific delegate / wrapped resource. */
    @JvmField
    var target: Any? = null

    /**
     * General constructor: kind selects the branch for the methods that switch on it, and target
     * becomes the object every cast below expects.
     */
    constructor(kind: Int, target: Any?, extra: Any?) {
        this.kind = kind
        this.target = target
    }

    /**
     * target stays null here, so onEvent does nothing and apply matches only untagged requests.
     * Casts of target to non-null types would throw.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Same result as the three-argument constructor, with the wrapped object taking the first
     * position and kind the second.
     */
    constructor(wrapped: Any?, kind: Int) {
        this.kind = kind
        this.target = wrapped
    }

    constructor(installedAppsDataSource: InstalledAppsDataSource) {
        this.kind = 3
        target = installedAppsDataSource
    }

    constructor(statisticsDataSource: StatisticsDataSource) {
        this.kind = 5
        target = statisticsDataSource
    }

    // Kind 26 holds a concurrent map, every other kind a state flow starting at the initial state
    constructor(kind: Int) {
        this.kind = kind
        // getCurrentState and setState read this flow, and setState lets any incoming state
        // replace InitialState, so a fresh flow accepts its first update unconditionally.
        target = when (kind) {
            26 -> ConcurrentHashMap<Any, Any>()
            else -> MutableStateFlow<ProgressState>(InitialState)
        }
    }

    constructor(view: View) {
        this.kind = 10
        // Choose the implementation based on SDK level
        if (Build.VERSION.SDK_INT >= 30) {
            val controller = ViewControllerApi30(view)
            controller.view = view
            this.target = controller
        } else {
            // Below API 30 the target is a CompatDelegate, the same type parseLottieComposition
            // casts target to.
            this.target = CompatDelegate(view)
        }
    }

    override fun a() {
        L1_2.a(target as L1_2, true)
    }

    /**
     * Records a finished load. The pending entry carries the cache, the requested slot and the ad,
     * and the ad is put into the cache's loadedAds under the slot's key so it can be found by that
     * key.
     */
    override fun onAdLoaded() {
        val pending = target as PendingAdLoad
        (pending.cache as AdCache).loadedAds.put((pending.request as AdSlot).key, pending.ad as LoadedAd)
    }

    /**
     * The result value is not inspected: any result, including null, completes the target with
     * false.
     */
    override fun dispatchResult(result: Any?) {
        (target as CompletionTarget).complete(false)
    }

    /**
     * Store the handler that forwards analytics events into Crashlytics breadcrumbs.
     */
    override fun registerAnalyticsReceiver(logger: BreadcrumbLogger) {
        // onEvent reads this logger later, so events that arrive before registration are dropped
        // rather than queued.
        target = logger
        // Level 3 is Log.DEBUG, so the confirmation is written only when debug logging is enabled
        // for this tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null)
        }
    }

    /**
     * Forwards to whatever VungleInterstitialAdapter.k returns for the adapter, skipping when that
     * is null. The Vungle callbacks below follow the same pattern, mapping end to closed and start
     * to opened.
     */
    override fun onAdLoaded(baseAd: BaseAd) {
        val interstitialAdapter = target as VungleInterstitialAdapter
        if (VungleInterstitialAdapter.k(interstitialAdapter) != null) {
            VungleInterstitialAdapter.k(interstitialAdapter).onAdLoaded(interstitialAdapter)
        }
    }

    private fun clearState() {}

    override fun apply(request: Request<*>): Boolean {
        // Matches by identity: a request passes only if its tag is the very object held in target,
        // not an equal copy. With a null target, only untagged requests pass.
        return request.tag === target
    }

    override fun onStatus(status: Int) {}

    override fun onProgress(status: Int, progress: Float) {}

    /**
     * Builds an empty EnumSet for a declared type such as EnumSet<Color>. target must be a
     * ParameterizedType whose first argument is a concrete Class, so a raw EnumSet, a wildcard or
     * a type variable throws o_2 naming the type.
     */
    override fun construct(): Any {
        val type = target as Type
        if (type !is ParameterizedType) {
            throw o_2("Invalid EnumSet type: " + type.toString())
        }
        val elementType = type.actualTypeArguments[0]
        if (elementType !is Class<*>) {
            throw o_2("Invalid EnumSet type: " + type.toString())
        }
        // The cast only satisfies the generic signature. EnumSet.noneOf itself throws
        // ClassCastException if the argument class is not an enum.
        @Suppress("UNCHECKED_CAST")
        return EnumSet.noneOf(elementType as Class<Nothing>)
    }

    /**
     * Removes only callbacks posted with this menu as token, which cancels a pending hover
     * callback that onItemHoverEnter scheduled for the same menu.
     */
    override fun onItemHoverExit(menu: MenuModel, item: MenuEntry) {
        (target as CascadingMenu).hoverHandler.removeCallbacksAndMessages(menu)
    }

    override fun onStart() {
        // Kind 14 wraps an object from the Criteo native-ad package. Every other kind is treated
        // as a SessionRelay, and the call is forwarded to its delegate.
        when (kind) {
            14 -> {
                val nativeAd = target as com.criteo.publisher.advancednative.a_2
                val dispatcher = nativeAd.d
                // When the listener obtained from the native ad is null, no task is posted.
                // release uses the same task type with code 1 instead of 2.
                val listener = nativeAd.c.get() as CriteoNativeAdListener?
                if (listener != null) {
                    val task = com.criteo.publisher.advancednative.d_2(listener, 2)
                    dispatcher.a.a(task)
                }
            }
            else -> (target as SessionRelay).delegate.onStart()
        }
    }

    override fun smoothScrollBy(velocity: Float): Boolean {
        // A zero velocity is reported as not handled. Otherwise any running animation is stopped
        // first and the velocity is truncated toward zero, so 0.9f becomes 0 yet still returns
        // true.
        if (velocity == 0.0f) return false
        stopScroll()
        (target as NestedScrollView).k(velocity.toInt())
        return true
    }

    override fun onState(state: Int) {}

    override fun getScrollFactor(): Float {
        // Invert sign: negative factor indicates vertical scrolling forward
        return -(target as NestedScrollView).verticalScrollFactorCompat
    }

    override fun applyInsets(view: View, insets: InsetsSnapshot): InsetsSnapshot {
        // Copies the left, top and right insets into the host before refreshInsets, so the refresh
        // sees all three new values. The bottom inset is not copied, and the same snapshot is
        // returned.
        val left = insets.leftInset()
        val host = target as InsetsHost
        host.insetLeft = left
        host.insetTop = insets.topInset()
        host.insetRight = insets.rightInset()
        host.refreshInsets()
        return insets
    }

    override fun release() {
        // Mirrors onStart: kind 14 posts a task for the native-ad listener with code 1, and other
        // kinds forward release to the relay's delegate.
        when (kind) {
            14 -> {
                val nativeAd = target as com.criteo.publisher.advancednative.a_2
                val dispatcher = nativeAd.d
                val listener = nativeAd.c.get() as CriteoNativeAdListener?
                if (listener != null) {
                    val task = com.criteo.publisher.advancednative.d_2(listener, 1)
                    dispatcher.a.a(task)
                }
            }
            else -> (target as SessionRelay).delegate.release()
        }
    }

    override fun suspend() {
        // Kind 14 ignores suspend. For a relay, the delegate is suspended first, and the
        // SessionAction for the relay's state runs only when that state is active.
        when (kind) {
            14 -> {
            }
            else -> {
                val relay = target as SessionRelay
                relay.delegate.suspend()
                val state = relay.state
                if (state != null) {
                    val action = SessionAction(state, 1)
                    if (state.isActive) {
                        action.invoke()
                    }
                }
            }
        }
    }

    /**
     * Calls abortAnimation on the scroll view's d. smoothScrollBy relies on this before starting a
     * new fling.
     */
    override fun stopScroll() {
        (target as NestedScrollView).d.abortAnimation()
    }

    /**
     * Parse a Lottie composition from a network stream, choosing ZIP, GZIP or JSON by content type or
     * extension, and move the cached temp file to its final name when a cache key is given.
     */
    @Throws(IOException::class)
    fun parseLottieComposition(
        context: Context,
        url: String,
        stream: InputStream,
        contentType: String?,
        cacheKey: String?
    ): CompositionResult {
        // A missing content type counts as JSON, so the format then depends only on the URL's
        // extension.
        val mimeType = contentType ?: "application/json"
        val isZip = mimeType.contains("application/zip")
        val cache = target as CompatDelegate
        val fileType: CacheFileType
        val result: CompositionResult
        // The extension test drops the query string first, so anim.lottie?v=2 selects ZIP even
        // when the content type says JSON. ZIP is checked before GZIP, which is checked before the
        // JSON fallback.
        if (isZip || mimeType.contains("application/x-zip") || mimeType.contains("application/x-zip-compressed")
            || url.split("?")[0].endsWith(".lottie")
        ) {
            DebugLog.debug()
            fileType = CacheFileType.ZIP
            // With a cache key, the body is first written to a temp file by writeTempFile and
            // parsed from that file, with the URL as second argument. Without one, the stream is
            // parsed directly and null is passed instead.
            result = if (cacheKey != null) {
                val file = cache.writeTempFile(url, stream, fileType)
                CompositionFactory.fromZipStream(context, ZipInputStream(FileInputStream(file)), url)
            } else {
                CompositionFactory.fromZipStream(context, ZipInputStream(stream), null)
            }
        } else if (mimeType.contains("application/gzip") || mimeType.contains("application/x-gzip")
            || url.split("?")[0].endsWith(".tgs")
        ) {
            DebugLog.debug()
            // .tgs bodies and gzip content types are decompressed and then read by the JSON
            // parser, not the ZIP parser.
            fileType = CacheFileType.GZIP
            result = if (cacheKey != null) {
                val file = cache.writeTempFile(url, stream, fileType)
                CompositionFactory.fromJsonStream(GZIPInputStream(FileInputStream(file)), url)
            } else {
                CompositionFactory.fromJsonStream(GZIPInputStream(stream), null)
            }
        } else {
            DebugLog.debug()
            fileType = CacheFileType.JSON
            result = if (cacheKey != null) {
                val file = cache.writeTempFile(url, stream, fileType)
                CompositionFactory.fromJsonStream(FileInputStream(file.absolutePath), url)
            } else {
                CompositionFactory.fromJsonStream(stream, null)
            }
        }
        // Only a successful parse with a cache key promotes the temp file. The temp name is
        // recomputed, and every ".temp" in its full path is removed, so a path ending x.zip.temp
        // becomes x.zip.
        if (cacheKey != null && result.value != null) {
            val tempName = CompatDelegate.cacheFileName(url, fileType, true)
            val tempFile = File(cache.cacheDir(), tempName)
            val finalPath = tempFile.absolutePath.replace(".temp", "")
            val finalFile = File(finalPath)
            val renamed = tempFile.renameTo(finalFile)
            finalFile.toString()
            DebugLog.debug()
            // A failed rename is only logged: the parsed result is still returned and the file
            // keeps its temp name.
            if (!renamed) {
                DebugLog.warning(
                    "Unable to rename cache file " + tempFile.absolutePath + " to " + finalFile.absolutePath + "."
                )
            }
        }
        return result
    }

    override fun onItemHoverEnter(menu: MenuModel, item: MenuEntry) {
        val popup = target as CascadingMenu
        val handler: Handler = popup.hoverHandler
        // A null token clears every pending hover callback, so at most one delayed callback from
        // this handler is live after each enter.
        handler.removeCallbacksAndMessages(null)
        val showingMenus = popup.showingMenus
        val size = showingMenus.size
        var index = 0
        // Linear search for the hovered menu among the showing menus by identity. If it is not
        // found, index ends at -1 and nothing is scheduled.
        while (true) {
            if (index >= size) {
                index = -1
                break
            }
            if (menu === (showingMenus.get(index) as MenuInfo).menu) {
                break
            }
            index++
        }
        if (index == -1) {
            return
        }
        // The callback receives the menu after the hovered one. With [A, B, C] showing, hovering
        // in B gives C, and hovering in C gives null.
        index++
        val nextInfo: MenuInfo? = if (index < showingMenus.size) showingMenus.get(index) as MenuInfo else null
        val callback = HoverCallback(this, nextInfo, item, menu)
        // Fires 200 ms from now on the uptime clock, with the menu as token, so onItemHoverExit
        // for that menu can cancel it before it runs.
        val uptime = SystemClock.uptimeMillis() + 200L
        popup.hoverHandler.postAtTime(callback, menu, uptime)
    }

    override fun onAdClicked(baseAd: BaseAd) {
        val interstitialAdapter = target as VungleInterstitialAdapter
        if (VungleInterstitialAdapter.k(interstitialAdapter) != null) {
            VungleInterstitialAdapter.k(interstitialAdapter).onAdClicked(interstitialAdapter)
        }
    }

    override fun onAdEnd(baseAd: BaseAd) {
        val interstitialAdapter = target as VungleInterstitialAdapter
        if (VungleInterstitialAdapter.k(interstitialAdapter) != null) {
            VungleInterstitialAdapter.k(interstitialAdapter).onAdClosed(interstitialAdapter)
        }
    }

    /**
     * The Vungle error is converted to an AdError once, then used both for the warning log and for
     * the forwarded failure.
     */
    override fun onAdFailedToLoad(baseAd: BaseAd, error: VungleError) {
        val adError: AdError = VungleMediationAdapter.getAdError(error)
        Log.w(VungleMediationAdapter.TAG, adError.toString())
        val interstitialAdapter = target as VungleInterstitialAdapter
        if (VungleInterstitialAdapter.k(interstitialAdapter) != null) {
            VungleInterstitialAdapter.k(interstitialAdapter).onAdFailedToLoad(interstitialAdapter, adError)
        }
    }

    /**
     * Play failures are only logged and are not forwarded to the adapter's listener.
     */
    override fun onAdFailedToPlay(baseAd: BaseAd, error: VungleError) {
        val adError: AdError = VungleMediationAdapter.getAdError(error)
        Log.w(VungleMediationAdapter.TAG, adError.toString())
    }

    override fun onAdImpression(baseAd: BaseAd) {}

    override fun onAdLeftApplication(baseAd: BaseAd) {
        val interstitialAdapter = target as VungleInterstitialAdapter
        if (VungleInterstitialAdapter.k(interstitialAdapter) != null) {
            VungleInterstitialAdapter.k(interstitialAdapter).onAdLeftApplication(interstitialAdapter)
        }
    }

    override fun onAdStart(baseAd: BaseAd) {
        val interstitialAdapter = target as VungleInterstitialAdapter
        if (VungleInterstitialAdapter.k(interstitialAdapter) != null) {
            VungleInterstitialAdapter.k(interstitialAdapter).onAdOpened(interstitialAdapter)
        }
    }

    override fun onEvent(name: String, params: Bundle) {
        // No registered logger means the event is silently dropped.
        val logger = target as BreadcrumbLogger?
        if (logger != null) {
            try {
                // The message is the "$A$:" prefix followed by the JSON from buildEventJson. The
                // timestamp counts milliseconds since core.startTime, not wall-clock time.
                val message = "\$A\$:" + buildEventJson(params, name)
                val core = logger.core
                val timestamp = System.currentTimeMillis() - core.startTime
                // The write is handed to the core's common worker as a LogWriteTask rather than
                // done on the caller's thread.
                core.workers.common.submit(LogWriteTask(core, timestamp, message, 0))
            } catch (e: JSONException) {
                // An event whose bundle cannot be serialised is dropped after this warning.
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null)
            }
        }
    }

    override fun onInstallReferrerServiceDisconnected() {}

    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        // Returns immediately when CrashShield has flagged this object, and any Throwable below is
        // handed to CrashShield.handleThrowable instead of propagating.
        if (CrashShield.isObjectCrashing(this)) {
            return
        }
        val referrerClient = target as InstallReferrerClient
        try {
            // Not supported also marks the referrer as updated, while any other failure code leaves
            // the flag untouched.
            if (responseCode != InstallReferrerClient.InstallReferrerResponse.OK) {
                if (responseCode == InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED) {
                    k_2.a().getSharedPreferences("com.facebook.sdk.appEventPreferences", Context.MODE_PRIVATE).edit()
                        .putBoolean("is_referrer_updated", true)
                        .apply()
                }
            } else {
                val referrerDetails: ReferrerDetails
                try {
                    // If fetching details throws RemoteException, the connection is closed and the
                    // method returns without setting is_referrer_updated, unlike the
                    // FEATURE_NOT_SUPPORTED path.
                    referrerDetails = referrerClient.installReferrer
                } catch (e: RemoteException) {
                    try {
                        referrerClient.endConnection()
                    } catch (ignored: Exception) {
                    }
                    return
                }
                val referrerUrl = referrerDetails.installReferrer
                // Only referrers containing "fb" or "facebook" are stored. For example,
                // utm_source=fb is kept and utm_source=google is not, though both still mark the
                // referrer as updated.
                if (referrerUrl != null &&
                    (referrerUrl.contains("fb") || referrerUrl.contains("facebook"))
                ) {
                    com.facebook.appevents.k_2.c_3
                    k_2.a().getSharedPreferences("com.facebook.sdk.appEventPreferences", Context.MODE_PRIVATE).edit()
                        .putString("install_referrer", referrerUrl)
                        .apply()
                }
                k_2.a().getSharedPreferences("com.facebook.sdk.appEventPreferences", Context.MODE_PRIVATE).edit()
                    .putBoolean("is_referrer_updated", true)
                    .apply()
            }
            // Reached after both the OK and the failure paths. Errors from endConnection are
            // ignored.
            try {
                referrerClient.endConnection()
            } catch (ignored: Exception) {
            }
        } catch (t: Throwable) {
            CrashShield.handleThrowable(this, t)
        }
    }

    /**
     * Execute the request as a GET and parse the response body into a document, detecting the
     * charset from the byte order mark, meta tags or XML declaration.
     */
    @Throws(IOException::class)
    fun parseInput(): HtmlDocument {
        val request = target as HttpRequest
        // The method field is set to 1 before executing, regardless of its previous value.
        Preconditions.checkNotNull(1, "Method must not be null")
        request.method = 1
        val response = HttpResponse.execute(request, null)
        if (!response.executed) {
            throw IllegalArgumentException("Request must be executed (with .execute(), .get(), or .post() before parsing response")
        }
        // A buffered body is wrapped in a fresh stream and the read flag is cleared, so a buffered
        // response can be parsed again. An unbuffered response already read throws below.
        if (response.byteData != null) {
            response.bodyStream = ByteArrayInputStream(response.byteData.array())
            response.inputStreamRead = false
        }
        if (response.inputStreamRead) {
            throw IllegalArgumentException("Input stream already read and parsed, cannot re-read.")
        }
        val bodyStream = response.bodyStream
        // A charset from the response is trusted as given. When it is null, detection runs from
        // the BOM, meta tags and XML declaration.
        var charsetName: String? = response.charset
        val baseUri = response.url.toExternalForm()
        val parser: HtmlParser = response.request.parser
        CharsetUtil.charsetPattern
        var document: HtmlDocument?
        if (bodyStream != null) {
            BoundedInputStream.bufferSize
            val input: BoundedInputStream = if (bodyStream is BoundedInputStream) {
                bodyStream
            } else {
                BoundedInputStream(bodyStream, 0)
            }
            // The mark lets detection peek at the body and then rewind. The peek loop below reads
            // far less than the 32768-byte mark limit.
            input.mark(32768)
            // Collects at most 5119 bytes, trimming the read that crosses the limit. Reads of 4000
            // then 2000 leave remaining at 1119, so only 1119 of the second read are kept, for
            // 5119 in total.
            var remaining = 5119
            val chunk = ByteArray(5119)
            val out = ByteArrayOutputStream(5119)
            while (true) {
                val read = input.read(chunk)
                if (read == -1) {
                    break
                }
                if (read >= remaining) {
                    out.write(chunk, 0, remaining)
                    break
                }
                remaining -= read
                out.write(chunk, 0, read)
            }
            val firstBytes = ByteBuffer.wrap(out.toByteArray())
            // Reads one byte past the peek to learn whether the whole body fit in it. reset then
            // rewinds so the full parse starts at the first byte.
            val fullyRead = input.read() == -1
            input.reset()
            firstBytes.mark()
            val bom = ByteArray(4)
            // Bodies shorter than four bytes leave the BOM array as zeros, which match none of the
            // patterns below.
            if (firstBytes.remaining() >= 4) {
                firstBytes.get(bom)
                firstBytes.rewind()
            }
            val first = bom[0].toInt()
            // UTF-32 is tested first because its -1,-2,0,0 pattern also satisfies the two-byte
            // UTF-16 test. Only the UTF-8 mark has skipFirst set, so only it is skipped after
            // decoding.
            val byteOrderMark: ByteOrderMark? =
                if (first == 0 && bom[1].toInt() == 0 && bom[2].toInt() == -2 && bom[3].toInt() == -1
                    || first == -1 && bom[1].toInt() == -2 && bom[2].toInt() == 0 && bom[3].toInt() == 0
                ) {
                    ByteOrderMark("UTF-32", false, 2)
                } else if (first == -2 && bom[1].toInt() == -1 || first == -1 && bom[1].toInt() == -2) {
                    ByteOrderMark("UTF-16", false, 2)
                } else if (first == -17 && bom[1].toInt() == -69 && bom[2].toInt() == -65) {
                    ByteOrderMark("UTF-8", true, 2)
                } else {
                    null
                }
            if (byteOrderMark != null) {
                charsetName = byteOrderMark.charsetName
            }
            if (charsetName == null) {
                // Parse the first chunk as UTF-8 to look for a declared charset
                val firstPass: HtmlDocument = try {
                    val decoded: CharBuffer = Charset.forName("UTF-8").decode(firstBytes)
                    if (decoded.hasArray()) {
                        val reader = CharArrayReader(decoded.array(), decoded.arrayOffset() + decoded.position(), decoded.remaining())
                        (parser.treeBuilder as DocumentBuilder).parse(reader, baseUri, parser)
                    } else {
                        val text = decoded.toString()
                        val reader = StringReader(text)
                        (parser.treeBuilder as DocumentBuilder).parse(reader, baseUri, parser)
                    }
                } catch (e: UncheckedIoError) {
                    // The parser wraps I/O failures in UncheckedIoError, and the original
                    // IOException is rethrown to the caller.
                    throw e.cause as IOException
                }
                // The first-pass document is kept as the result only if the detected charset is
                // UTF-8 or unknown and the whole body fit in the peek.
                document = firstPass
                a_2.A("meta[http-equiv=content-type], meta[charset]")
                val metaQuery = SelectorParser.parse("meta[http-equiv=content-type], meta[charset]")
                a_2.C(metaQuery)
                val metaElements: AbstractCollection<*> = ElementList()
                NodeWalker.traverse(HtmlParser(firstPass, metaElements, metaQuery, 2), firstPass)
                val iterator = metaElements.iterator()
                var foundCharset: String? = null
                // Metas are checked in document order. The http-equiv content is tried first and
                // the charset attribute only if that gave nothing, and the first meta that yields
                // a value ends the search.
                while (iterator.hasNext()) {
                    val meta: HtmlNode = iterator.next() as HtmlElement
                    if (meta.hasAttr("http-equiv")) {
                        foundCharset = CharsetUtil.charsetFromContentType(meta.attr("content"))
                    }
                    if (foundCharset == null && meta.hasAttr("charset")) {
                        foundCharset = meta.attr("charset")
                    }
                    if (foundCharset != null) {
                        break
                    }
                }
                // Falls back to an XML declaration in the first node, either a real declaration or
                // a comment that reads as one, and only if it is named xml.
                if (foundCharset == null && firstPass.childNodes.size > 0) {
                    val firstNode = firstPass.ensureChildNodes().get(0) as HtmlNode
                    val declaration: SimpleNode? = if (firstNode is XmlDeclarationNode) {
                        firstNode
                    } else if (firstNode is CommentNode) {
                        if (firstNode.isXmlDeclaration()) {
                            firstNode.asXmlDeclaration()
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                    if (declaration != null && declaration.name().equals("xml", ignoreCase = true)) {
                        foundCharset = declaration.attr("encoding")
                    }
                }
                val validated = CharsetUtil.validateCharset(foundCharset)
                // A missing, invalid or UTF-8 charset reuses the first pass when the body fit in
                // the peek. Any other charset forces a reparse with quotes stripped, so
                // 'iso-8859-1' becomes iso-8859-1.
                if (validated == null || validated.equals("UTF-8", ignoreCase = true)) {
                    if (!fullyRead) {
                        document = null
                    }
                } else {
                    charsetName = validated.trim().replace(Regex("[\"']"), "")
                    document = null
                }
            } else {
                a_2.B(
                    charsetName,
                    "Must set charset arg to character set of file to parse. Set to null to attempt to detect from HTML"
                )
                // A charset from the response or BOM always triggers a full parse with that
                // charset.
                document = null
            }
            if (document == null) {
                if (charsetName == null) {
                    charsetName = "UTF-8"
                }
                // The reader starts at the mark reset above, so the full body is decoded, not only
                // the peeked part.
                val reader = BufferedReader(InputStreamReader(input, charsetName), 32768)
                // Drops the decoded UTF-8 byte-order-mark character so it does not enter the
                // document text.
                if (byteOrderMark != null && byteOrderMark.skipFirst) {
                    a_2.y(reader.skip(1L) == 1L)
                }
                val reparsed: HtmlDocument = try {
                    (parser.treeBuilder as DocumentBuilder).parse(reader, baseUri, parser)
                } catch (e: UncheckedIoError) {
                    throw e.cause as IOException
                }
                document = reparsed
                val charset = Charset.forName(charsetName)
                reparsed.outputSettings.charset = charset
                // When the charset cannot encode, output switches to UTF-8 and the document's own
                // declaration is rewritten. Syntax 1 updates meta tags, and syntax 2 updates the
                // leading XML declaration.
                if (!charset.canEncode()) {
                    // Fall back to UTF-8 and rewrite the declared charset in the document
                    val utf8 = Charset.forName("UTF-8")
                    val settings = reparsed.outputSettings
                    settings.charset = utf8
                    val syntax = settings.syntax
                    if (syntax == 1) {
                        a_2.A("meta[charset]")
                        val charsetQuery = SelectorParser.parse("meta[charset]")
                        a_2.C(charsetQuery)
                        val charsetMetas = ElementList()
                        NodeWalker.traverse(HtmlParser(reparsed, charsetMetas, charsetQuery, 2), reparsed)
                        // The first meta[charset] is updated. Otherwise a new meta is appended to
                        // head, and a document without head gets no meta.
                        val charsetMeta: HtmlNode? = if (charsetMetas.isEmpty()) {
                            null
                        } else {
                            charsetMetas.get(0) as HtmlElement
                        }
                        if (charsetMeta != null) {
                            charsetMeta.setAttr("charset", reparsed.outputSettings.charset.displayName())
                        } else {
                            val head = HtmlDocument.findFirstElementByTag("head", reparsed)
                            if (head != null) {
                                val meta: HtmlNode = HtmlElement(
                                    HtmlTag.valueOf("meta", CommonUtils.parserOf(head).settings as ParseOptions),
                                    head.baseUri(),
                                    null
                                )
                                head.appendChild(meta)
                                meta.setAttr("charset", reparsed.outputSettings.charset.displayName())
                            }
                        }
                        // Every meta named charset is removed so it cannot contradict the
                        // rewritten meta[charset].
                        a_2.A("meta[name=charset]")
                        val nameCharsetQuery = SelectorParser.parse("meta[name=charset]")
                        a_2.C(nameCharsetQuery)
                        val obsoleteMetas: AbstractCollection<*> = ElementList()
                        NodeWalker.traverse(HtmlParser(reparsed, obsoleteMetas, nameCharsetQuery, 2), reparsed)
                        @Suppress("UNCHECKED_CAST")
                        for (element in obsoleteMetas as AbstractCollection<HtmlElement>) {
                            element.remove()
                        }
                    } else if (syntax == 2) {
                        val firstNode = Collections.unmodifiableList(reparsed.ensureChildNodes()).get(0) as HtmlNode
                        if (firstNode is XmlDeclarationNode) {
                            val declaration: SimpleNode = firstNode
                            // An existing xml declaration has its encoding updated, and version is
                            // reset to 1.0 when present. Any other first node gets a new
                            // declaration inserted before it.
                            if (declaration.name() == "xml") {
                                declaration.setAttr("encoding", reparsed.outputSettings.charset.displayName())
                                if (declaration.attr("version") != null) {
                                    declaration.setAttr("version", "1.0")
                                }
                            } else {
                                val newDeclaration: SimpleNode = XmlDeclarationNode("xml", false)
                                newDeclaration.setAttr("version", "1.0")
                                newDeclaration.setAttr("encoding", reparsed.outputSettings.charset.displayName())
                                reparsed.addChild(0, newDeclaration)
                            }
                        } else {
                            val newDeclaration: SimpleNode = XmlDeclarationNode("xml", false)
                            newDeclaration.setAttr("version", "1.0")
                            newDeclaration.setAttr("encoding", reparsed.outputSettings.charset.displayName())
                            reparsed.addChild(0, newDeclaration)
                        }
                    }
                }
            }
            // Closed only after the full parse, since the reset stream is read to its end there.
            input.close()
        } else {
            // A response with no body stream yields an empty document carrying only the base URI.
            document = HtmlDocument(baseUri)
        }
        // Records the charset the document will output, then marks the stream read so a second
        // call throws unless the body was buffered.
        response.charset = document.outputSettings.charset.name()
        response.inputStreamRead = true
        response.releaseResources()
        return document
    }

    @Suppress("UNCHECKED_CAST")
    fun getCurrentState(): ProgressState = (target as MutableStateFlow<ProgressState>).value

    /**
     * If the stored value is not a String, the error is reported and the default is returned
     * instead of throwing.
     */
    fun getStringPref(key: String?, default: String?): String? {
        var value = default
        try {
            value = (target as SharedPreferences).getString(key, default)
        } catch (cce: ClassCastException) {
            CommonUtils.reportError(IllegalStateException("Expected a String type when reading: " + key, cce))
        }
        return value
    }

    /**
     * The same TypedValue is reused for each attribute, and applyPostSplashTheme receives it for
     * its own lookup.
     */
    fun applySplashTheme() {
        // Resolve splash-screen theme attributes from the activity's theme
        val typedValue = TypedValue()
        val theme = (target as LauncherActivity).theme
        theme.resolveAttribute(R.attr.windowSplashScreenBackground, typedValue, true)
        if (theme.resolveAttribute(R.attr.windowSplashScreenAnimatedIcon, typedValue, true)) {
            theme.getDrawable(typedValue.resourceId)
        }
        theme.resolveAttribute(R.attr.splashScreenIconSize, typedValue, true)
        applyPostSplashTheme(theme, typedValue)
    }

    /** Try to apply post-splash screen theme if one is declared. */
    fun applyPostSplashTheme(
        theme: Resources.Theme,
        typedValue: TypedValue
    ) {
        val postSplashTheme = R.attr.postSplashScreenTheme
        // A resourceId of 0 means no theme resource, so setTheme is called only for a real theme.
        if (theme.resolveAttribute(postSplashTheme, typedValue, true) &&
            typedValue.resourceId != 0
        ) {
            (target as LauncherActivity).setTheme(typedValue.resourceId)
        }
    }

    /**
     * Replace the current state with [newState] unless the current state is locked or already
     * at a stage at least as far as the new one.
     */
    @Suppress("UNCHECKED_CAST")
    fun setState(newState: ProgressState) {
        // Retries until compareAndSet succeeds, so a concurrent update between reading and writing
        // causes a fresh decision on the new current value.
        do {
            val stateFlow = target as MutableStateFlow<ProgressState>
            val current = stateFlow.value
            // InitialState or a ReplaceableState is always replaced. A StagedState at stage 2
            // keeps itself against a new stage 2 but yields to stage 3. A LockedState never
            // changes, and any other type throws NoWhenBranchMatchedException.
            val next = if (current !is ReplaceableState && current != InitialState) {
                when (current) {
                    is StagedState -> if (newState.stage <= current.stage) current else newState
                    is LockedState -> current
                    else -> throw NoWhenBranchMatchedException()
                }
            } else {
                newState
            }
        } while (!stateFlow.compareAndSet(current, next))
    }

    companion object {

        /**
         * Clone a URL, replacing spaces with %20
         *
         * @param url The url to encode
         * @return The encoded URL
         */
        @JvmStatic
        fun encodeUrl(url: URL): URL {
            try {
                var cloneStr = url.toExternalForm()
                // Only spaces are escaped by hand, so "a b" becomes "a%20b". toASCIIString then
                // escapes non-ASCII characters. A URL that still fails to parse is returned
                // unchanged.
                cloneStr = cloneStr.replace(" ", "%20")
                val uri = URI(cloneStr)
                return URL(uri.toASCIIString())
            } catch (e: URISyntaxException) {
                return url
            } catch (e: MalformedURLException) {
                return url
            }
        }

        /**
         * Convert a Bundle to JSON
         *
         * @param bundle The Bundle that should be transformed
         * @param name   The name of the event
         * @return The JSON representation of the Bundle
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun buildEventJson(bundle: Bundle, name: String): String {
            // Name "purchase" with a bundle holding value=3 gives
            // {"name":"purchase","parameters":{"value":3}}. A key whose bundle value is null is
            // left out, because JSONObject.put removes a name given a null value.
            val json = JSONObject()
            val extraData = JSONObject()
            for (key in bundle.keySet()) {
                extraData.put(key, bundle[key])
            }
            json.put("name", name)
            json.put("parameters", extraData)
            return json.toString()
        }
    }
}
