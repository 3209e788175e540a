/*
 * Packs one deferred task into a Runnable that can be posted to an executor or handler. A
 * constructor captures up to four values and a kind number in final fields, and run() casts those
 * values back to the types that kind expects and does the work. Kinds 0 to 3 load banner,
 * interstitial and synchronic ads or reschedule work. Kinds 18, 19, 24 and 25 and every number
 * above 25 run transport scheduling, session metadata writes, billing queries and event prediction
 * inline, and the remaining kinds forward the four values to one static method each. Callers must
 * put each value in the slot its kind reads, because a wrong type fails only when run() casts it.
 */
package ads.banner

import events.HomeEventStop

import androidx.work.impl.Scheduler
import androidx.work.impl.Schedulers

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.util.Log
import android.view.ViewGroup
import android.widget.ImageView

import androidx.work.impl.WorkDatabase

import com.amazon.aps.shared.util.APSNetworkManager
import com.applovin.adview.AppLovinAdView
import com.applovin.adview.AppLovinAdViewDisplayErrorCode
import com.applovin.adview.AppLovinAdViewEventListener
import com.applovin.adview.AppLovinFullscreenAdViewObserver
import com.applovin.impl.b1_2
import com.applovin.impl.f_2
import com.applovin.impl.h2
import com.applovin.impl.l2_2
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.impl.sdk.j_2
import com.applovin.impl.sdk.utils.ImageViewUtils
import com.applovin.impl.y1_2
import com.applovin.impl.z1_2
import com.applovin.sdk.AppLovinAd
import com.facebook.FacebookSdk
import com.facebook.internal.Utility
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.BaseAdView
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.firebase.perf.metrics.Trace
import com.inmobi.commons.core.configs.AdConfig
import com.inmobi.media.C7_2
import com.inmobi.media.Mc
import com.inmobi.media.N4_2
import com.inmobi.media.Nc
import com.inmobi.media.f6
import com.inmobi.media.m6_2
import com.inmobi.sdk.InMobiSdk
import com.inmobi.sdk.SdkInitializationListener
import com.vungle.ads.internal.downloader.p_2
import com.vungle.ads.internal.load.h_2
import com.vungle.ads.internal.load.l_2
import com.vungle.ads.internal.q0_2

import holders.LazyHolder

import app.work.HomeTimeoutContinuation
import app.work.WorkId
import androidx.work.Configuration as WorkConfiguration

import navigation.ActivityUtils

import app.compat.getSimpleClassName

import app.fragment.FragmentHiltUtils

import ads.interstitial.InterstitialAdLoader
import ads.interstitial.InterstitialLoadCallback
import controller.BannerAdController as BannerCallbacks
import ads.synchronic.SynchronicAd
import ads.synchronic.SynchronicAdInfo

import logging.LogSinks

import transport.scheduling.DefaultEventScheduler
import transport.event.EventContext
import transport.event.QueuedEvent
import transport.callback.ScheduleCallback
import transport.backend.DecoratingBackend
import transport.store.GuardedStore
import tasks.GuardedTask

import crash.metadata.SessionMetadata
import crash.store.MetadataFileStore
import crash.store.UserIdJson
import crash.common.CloseUtils

import crashshield.CrashShield

import billing.BillingInvocationHandler
import billing.BillingWrapper
import billing.LegacyBillingWrapper
import billing.ProductType

import prediction.EventFeatures
import prediction.PredictionClickHandler
import prediction.PredictionHistory
import prediction.model.EventModels
import prediction.model.ModelTask

import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.lang.reflect.Proxy
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.atomic.AtomicMarkableReference

import org.json.JSONObject

/**
 * Runnable whose work is selected by [kind]; the four captured values are interpreted per kind.
 */
class AdRunnable : Runnable {
    /**
     * Selects the branch of run(); values 0 to 25 have their own branch and any other value falls
     * into the event-prediction branch.
     */
    @JvmField
    val kind: Int
    /**
     * This is the first of four untyped slots, and what each slot holds depends on kind; run()
     * casts them without checking, so a mismatched value surfaces as a ClassCastException only
     * when the task runs.
     */
    @JvmField
    val target: Any?
    @JvmField
    val data: Any?
    @JvmField
    val value: Any?
    @JvmField
    val extra: Any?

    constructor(
        interstitialLoader: InterstitialAdLoader?,
        cont: HomeTimeoutContinuation<Unit>?,
        activity: Activity?,
        requestBuilder: AdRequest.Builder?
    ) {
        // Fixes kind to 1 for the interstitial load; the request builder goes into value and the
        // activity into extra, the reverse of the parameter order, which is what branch 1 reads.
        this.kind = 1
        this.target = interstitialLoader
        this.data = cont
        this.extra = activity
        this.value = requestBuilder
    }

    /**
     * General form used for every other kind; the caller must order the arguments as the chosen
     * branch reads them.
     */
    constructor(target: Any?, data: Any?, value: Any?, extra: Any?, kind: Int) {
        this.kind = kind
        this.target = target
        this.data = data
        this.value = value
        this.extra = extra
    }

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (this.kind) {
            0 -> {
                // For a banner load, the optional trace is started first so the load is timed, and
                // then the built request is loaded into the loader's view.
                val adLoader = this.data as BannerAdLoader
                val requestBuilder = this.value as AdRequest.Builder
                val callBook = this.extra as BannerCallbacks
                val trace = this.target as Trace?

                try {
                    trace?.start()
                    // A null adView throws NullPointerException here, and the RuntimeException
                    // handler turns it into onLoadFailed like any other load failure.
                    val baseAdView: BaseAdView = adLoader.adView!!
                    baseAdView.loadAd(requestBuilder.build())
                } catch (e3: RuntimeException) {
                    callBook.onLoadFailed()
                }
            }
            1 -> {
                val interstitialLoader = this.target as InterstitialAdLoader
                val cont = this.data as HomeTimeoutContinuation<Unit>
                val activity = this.extra as Activity
                val requestBuilder2 = this.value as AdRequest.Builder
                try {
                    // With a config named HOME the trace name becomes INTERSTITIAL_SUCCESS_HOME.
                    val traceName = "INTERSTITIAL_SUCCESS_" + interstitialLoader.config.name
                    // A trace that fails to start is dropped instead of failing the load.
                    val trace2 = runCatching {
                        val trace = Trace.c(traceName)
                        trace.start()
                        trace
                    }.getOrNull()
                    // The callback receives the continuation and the possibly null trace, so the
                    // load result is delivered through it rather than returned here.
                    val callback = InterstitialLoadCallback(cont, interstitialLoader, trace2)

                    InterstitialAd.load(activity, interstitialLoader.config.adUnitId, requestBuilder2.build(), callback)
                } catch (e: RuntimeException) {
                    val logger = LogSinks.current
                    // Level 4 is checked before building the message so the string concatenation
                    // is skipped when that level is off.
                    if (logger.isLoggable(4)) {
                        logger.log(
                            4,
                            interstitialLoader.getSimpleClassName(),
                            "Unexpected error while loading AdMob interstitial: " + ActivityUtils.describe(e)
                        )
                    }
                    // Failing the continuation means the waiting caller gets a failure instead of
                    // no result when the load could not even be started.
                    cont.fail()
                }
            }
            2 -> {
                // All values go straight to SynchronicAd.load, which is handed the continuation to
                // resume.
                val synchronicAd = this.target as SynchronicAd
                val activity = this.data as Activity
                val homeHasSynchronicAdsUseCase = this.value as SynchronicAdInfo
                val cont2 = this.extra as HomeTimeoutContinuation<Unit>
                synchronicAd.load(activity, homeHasSynchronicAdsUseCase, cont2)
            }
            3 -> {
                // Each scheduler first cancels the work with this id, and then the whole list goes
                // to Schedulers.schedule with the configuration and database; with an empty list
                // nothing is cancelled but scheduling still runs.
                val list = this.target as List<Scheduler>
                for (scheduler in list) {
                    val str = (this.data as WorkId).id
                    scheduler.cancel(str)
                }
                Schedulers.schedule(this.value as WorkConfiguration, this.extra as WorkDatabase, list)
            }
            // Kinds 4 through 17 cast the four slots to the parameter types of one static method
            // each and pass them on unchanged. The nullable casts let a null slot through, while
            // the non-nullable casts in kinds 14 to 17 throw if a slot is null.
            4 -> APSNetworkManager.a(
                this.target as APSNetworkManager?,
                this.data as String?,
                this.value as String?,
                this.extra as String?
            )
            5 -> b1_2.c(
                this.target as b1_2?,
                this.data as com.applovin.impl.adview.a_2?,
                this.value as Activity?,
                this.extra as String?
            )
            6 -> f_2.a(this.target as f_2?, this.data as f_2.b_2?, this.value as String?, this.extra as String?)
            // Slots are read here in the order target, value, extra, data to match the parameters.
            7 -> h2.c(
                this.target as h2?,
                this.value as Context?,
                this.extra as AppLovinFullscreenAdViewObserver?,
                this.data as ViewGroup?
            )
            8 -> l2_2.r(
                this.target as AppLovinAdViewEventListener?,
                this.data as AppLovinAd?,
                this.value as AppLovinAdView?,
                this.extra as AppLovinAdViewDisplayErrorCode?
            )
            9 -> MaxFullscreenAdImpl.j(
                this.target as MaxFullscreenAdImpl?,
                this.data as Activity?,
                this.value as Context?,
                this.extra as com.applovin.impl.mediation.d_2.b_2?
            )
            10 -> MaxFullscreenAdImpl.c(
                this.target as MaxFullscreenAdImpl?,
                this.data as String?,
                this.value as String?,
                this.extra as Activity?
            )
            11 -> com.applovin.impl.sdk.c.b(
                this.target as com.applovin.impl.sdk.c?,
                this.data as File?,
                this.value as com.applovin.impl.sdk.c.c_2?,
                this.extra as com.applovin.impl.sdk.c.a_2?
            )
            12 -> ImageViewUtils.d(
                this.target as j_2?,
                this.data as String?,
                this.value as ImageView?,
                this.extra as Uri?
            )
            13 -> z1_2.a(this.target as z1_2?, this.data as String?, this.value as y1_2?, this.extra as JSONObject?)
            14 -> q0_2.a(this.target as Context, this.data as String, this.value as q0_2, this.extra as LazyHolder)
            15 -> com.vungle.ads.internal.load.d_2.a(
                this.target as File,
                this.data as com.vungle.ads.internal.load.d_2,
                this.value as p_2,
                this.extra as h_2
            )
            16 -> l_2.b(this.target as File, this.data as File, this.value as HomeEventStop, this.extra as File)
            17 -> l_2.a(
                this.target as com.vungle.ads.internal.downloader.d_2,
                this.data as p_2,
                this.value as HomeEventStop,
                this.extra as File
            )
            18 -> {
                // The event goes to the backend registered under the context's backend name, and
                // every outcome is reported through the callback instead of being thrown.
                val eventContext = this.data as EventContext
                val callback = this.value as ScheduleCallback
                val event = this.extra as QueuedEvent
                val scheduler = this.target as DefaultEventScheduler

                val logger3 = DefaultEventScheduler.LOGGER
                try {
                    val backend = scheduler.backendRegistry.get(eventContext.backendName)
                    // An unknown backend name reaches the callback as an IllegalArgumentException
                    // with the same text that is logged.
                    if (backend == null) {
                        val str5 = "Transport backend '" + eventContext.backendName + "' is not registered"
                        logger3.warning(str5)
                        callback.onSchedule(IllegalArgumentException(str5))
                    } else {
                        // The backend decorates the event, and the decorated event is then run as
                        // a GuardedTask of kind 7 under the scheduler's guard; the callback gets
                        // null only after that returns without throwing.
                        val decorated = (backend as DecoratingBackend).decorate(event)
                        (scheduler.guard as GuardedStore).runGuarded(GuardedTask(scheduler, eventContext, decorated, 7))
                        callback.onSchedule(null)
                    }
                } catch (e: Exception) {
                    // Any exception from lookup, decoration or the guarded run is logged and
                    // passed to the callback.
                    logger3.warning("Error scheduling event " + e.message)
                    callback.onSchedule(e)
                }
            }
            19 -> {
                // Writes session metadata for the session id in data in a fixed order: user id,
                // then custom keys, then rollouts, each only when present.
                val metadata = this.target as SessionMetadata
                val str6 = (metadata.userIdRef as AtomicMarkableReference<*>).reference as String?
                val str7 = this.data as String
                val store = metadata.store as MetadataFileStore
                // The user-data file is written only when a user id is set; with a null reference
                // nothing is written for it.
                if (str6 != null) {
                    val str8 = (metadata.userIdRef as AtomicMarkableReference<*>).reference as String?
                    val file = store.files.sessionFile(str7, "user-data")
                    var writer: BufferedWriter? = null
                    try {
                        val json: JSONObject = UserIdJson()
                        json.put("userId", str8)
                        val s = json.toString()
                        // The file is overwritten, not appended, since FileOutputStream is opened
                        // without the append flag.
                        writer = BufferedWriter(OutputStreamWriter(FileOutputStream(file), MetadataFileStore.UTF_8))
                        writer.write(s)
                        writer.flush()
                    } catch (e: Exception) {
                        // Serialization or I/O errors are logged and not rethrown, so the keys and
                        // rollouts below are still written.
                        Log.w("FirebaseCrashlytics", "Error serializing user metadata.", e)
                    } finally {
                        // The finally block runs on every path, so this is also called with a null
                        // writer when the stream could not be opened.
                        CloseUtils.closeOrLog(writer, "Failed to close user metadata file.")
                    }
                }
                val map = this.value as Map<String, String>
                // Empty maps and lists are skipped, so no write call is made for them.
                if (!map.isEmpty()) {
                    store.writeKeys(str7, map, false)
                }
                val list2 = this.extra as List<*>
                if (!list2.isEmpty()) {
                    store.writeRollouts(str7, list2)
                }
            }
            // Kinds 20 to 23 forward the slots in the same way as kinds 4 to 17, all with
            // non-nullable casts.
            20 -> C7_2.a(this.target as String, this.data as C7_2, this.value as JSONObject, this.extra as String)
            21 -> Mc.b(
                this.target as com.inmobi.media.h_2,
                this.data as AdConfig,
                this.value as Nc,
                this.extra as N4_2
            )
            22 -> m6_2.a(this.target as m6_2, this.data as Context, this.value as String, this.extra as f6)
            23 -> InMobiSdk.a(
                this.target as Context,
                this.data as SdkInitializationListener,
                this.value as String,
                this.extra as JSONObject
            )
            24 -> {
                // This builds a dynamic proxy of the listener interface that routes calls to
                // BillingInvocationHandler with the completion runnable. It then creates the query
                // parameters and invokes the query method reflectively on the billing client.
                val wrapper = this.target as BillingWrapper
                val r = this.data as Runnable
                val productType = this.value as ProductType
                val purchases = this.extra as ArrayList<String>

                // The whole branch is skipped once CrashShield marks BillingWrapper as crashing,
                // and any Throwable inside is reported to CrashShield under that class.
                if (!CrashShield.isCrashing(BillingWrapper::class.java)) {
                    try {
                        val listenerClass = wrapper.listenerClass
                        val newProxyInstance = Proxy.newProxyInstance(
                            listenerClass.classLoader,
                            arrayOf<Class<*>>(listenerClass),
                            BillingInvocationHandler(wrapper, r)
                        )
                        val params = wrapper.paramsFactory.create(productType, purchases)
                        val clientClass = wrapper.clientClass
                        val queryMethod = wrapper.queryMethod
                        // If reading billingClient throws, or the wrapper itself is marked
                        // crashing, client stays null and the reflective call is still made with
                        // it.
                        var client: Any? = null
                        if (!CrashShield.isCrashing(wrapper)) {
                            try {
                                client = wrapper.billingClient
                            } catch (th: Throwable) {
                                CrashShield.handle(wrapper, th)
                            }
                        }
                        FragmentHiltUtils.invokeMethod(clientClass, queryMethod, client, params, newProxyInstance)
                    } catch (th: Throwable) {
                        CrashShield.handle(BillingWrapper::class.java, th)
                    }
                }
            }
            25 -> {
                // This follows the same flow as kind 24 with the legacy wrapper. Here the runnable
                // is wrapped in a one-element array for the handler, and the query is not invoked
                // when buildParams returns null.
                val wrapper = this.target as LegacyBillingWrapper
                val r2 = this.data as Runnable
                val productType2 = this.value as ProductType
                val purchases2 = this.extra as ArrayList<String>

                if (!CrashShield.isCrashing(LegacyBillingWrapper::class.java)) {
                    try {
                        val listenerClass = wrapper.listenerClass
                        val orderBuilder = Proxy.newProxyInstance(
                            listenerClass.classLoader,
                            arrayOf<Class<*>>(listenerClass),
                            BillingInvocationHandler(wrapper, arrayOf<Any?>(r2))
                        )
                        val billingResult = wrapper.buildParams(productType2, purchases2)
                        if (billingResult != null) {
                            val clientClass = wrapper.clientClass
                            val queryMethod = wrapper.queryMethod
                            var client: Any? = null
                            if (!CrashShield.isCrashing(wrapper)) {
                                try {
                                    client = wrapper.billingClient
                                } catch (th: Throwable) {
                                    CrashShield.handle(wrapper, th)
                                }
                            }
                            FragmentHiltUtils.invokeMethod(clientClass, queryMethod, client, billingResult, orderBuilder)
                        }
                    } catch (th2: Throwable) {
                        CrashShield.handle(LegacyBillingWrapper::class.java, th2)
                    }
                }
            }
            else -> {
                // Every kind not matched above lands here. It predicts an app event for a clicked
                // button from dense features and the button text, records the prediction for
                // pathId, and processes it unless it is other.
                val json = this.target as JSONObject?
                val buttonText = this.data as String
                val handler = this.value as PredictionClickHandler
                val pathId = this.extra as String?
                if (!CrashShield.isCrashing(PredictionClickHandler::class.java)) {
                    try {
                        try {
                            // A null app name becomes a NullPointerException, which the inner
                            // catch swallows, so no prediction is made.
                            val appName: String? = Utility.getAppName(FacebookSdk.getApplicationContext())
                            if (appName == null) {
                                throw NullPointerException("null cannot be cast to non-null type java.lang.String")
                            }
                            // The default locale lowercases the app name before it feeds both
                            // feature sets.
                            val lowerCase2 = appName.lowercase(Locale.getDefault())
                            val denseFeatures = EventFeatures.denseFeatures(lowerCase2, json)
                            val inputText = EventFeatures.textFeature(buttonText, handler.screenName, lowerCase2)
                            if (denseFeatures != null) {
                                // Arrays of one entry form a batch of one, so only index 0 of the
                                // result is read.
                                val predictedEvents = EventModels.predict(
                                    ModelTask.MTML_APP_EVENT_PREDICTION,
                                    arrayOf(denseFeatures),
                                    arrayOf(inputText)
                                )
                                if (predictedEvents != null) {
                                    val str12 = predictedEvents[0]
                                    PredictionHistory.add(pathId, str12)
                                    // The label other is still recorded in history but is not
                                    // processed further.
                                    if (str12 != "other") {
                                        val handledViews = PredictionClickHandler.handledViews
                                        EventFeatures.processPrediction(str12, buttonText, denseFeatures)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                        }
                    } catch (th: Throwable) {
                        // The inner catch swallows Exceptions, so only Errors and other
                        // non-Exception throwables reach CrashShield here.
                        CrashShield.handle(PredictionClickHandler::class.java, th)
                    }
                }
            }
        }
    }
}
