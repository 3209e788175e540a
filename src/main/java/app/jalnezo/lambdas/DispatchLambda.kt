/*
 * Bundles many small deferred actions into one function object, each chosen by an integer kind and
 * run with the two values it captured. Most kinds supply a view-model factory for a fragment, and
 * the rest build serialization descriptors and enum name maps, create a preference wrapper or a
 * DataStore file path, drive banner bid loading, unregister network or constraint listeners,
 * schedule work, show a consent form, emit an event or apply a configuration. Nothing runs until
 * invoke is called, and each call casts owner and input to the types its kind expects. There is no
 * shared mutable state apart from what the captured objects hold.
 */
package app.jalnezo.lambdas

import adcallbacks.ResponseCallback
import adintegration.IntegrationMode
import adunits.AdUnitKind
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import com.garlano.digital_health_android.ui.screens.main.consent.chooseconsent.UserChooseConsentFragment
import com.garlano.digital_health_android.ui.screens.main.globalstatistics.GlobalStatisticsFragment
import com.garlano.digital_health_android.ui.screens.main.home.HomeFragment
import com.garlano.digital_health_android.ui.screens.main.home.base.GrantNotificationsPermissionDialogFragment
import com.garlano.digital_health_android.ui.screens.main.home.base.ListOfAppsDialogFragment
import com.garlano.digital_health_android.ui.screens.main.home.base.ListOfCategoriesDialogFragment
import com.garlano.digital_health_android.ui.screens.main.home.daily.HomeDailyUsageFragment
import com.garlano.digital_health_android.ui.screens.main.home.weekly.HomeWeeklyUsageFragment
import com.garlano.digital_health_android.ui.screens.main.rater.RateAppFragment
import com.garlano.digital_health_android.ui.screens.main.settings.SettingsFragment
import com.garlano.digital_health_android.ui.screens.main.totalusage.TotalUsageFragment
import com.garlano.digital_health_android.ui.screens.main.totalusage.stats.StatsFragment
import com.garlano.digital_health_android.ui.screens.main.totalusage.visuals.VisualsFragment
import com.garlano.digital_health_android.ui.screens.onboarding.pageone.OnBoardingPageOneFragment
import com.garlano.digital_health_android.ui.screens.onboarding.pagethree.OnBoardingPageThreeFragment
import com.garlano.digital_health_android.ui.screens.onboarding.pagetwo.OnBoardingPageTwoFragment
import com.criteo.publisher.Bid
import com.criteo.publisher.context.ContextData
import com.criteo.publisher.e_2
import com.criteo.publisher.logging.LogMessage
import com.criteo.publisher.q_2
import config.ConfigurationHandler
import app.consent.ConsentManager
import app.constraints.BaseConstraintController
import constraints.ConstraintListener
import events.EmittedEvent
import events.EventEmitter
import java.io.File
import java.util.Locale
import java.util.UUID
import jsonformat.AlternativeNames
import jsonformat.JsonCodec
import jsonsupport.EnumNameMaps
import lookup.SerializerLookup
import network.NetworkConstraintLog
import network.NetworkRequestWatcher
import network.NetworkStateCallback
import preferences.StoreName
import prefs.StoredPreference
import reflection.ClassReference
import serialcore.Serializer
import serialdescriptors.Descriptor
import serialdescriptors.DescriptorKinds
import serialsupport.EnumTypeDescriptor
import serialsupport.EnumTypeSerializer
import serialsupport.GeneratedDescriptor
import serialsupport.SerializerEntry
import app.work.Logger2
import workruntime.Schedulers
import workruntime.WorkRuntime
import worktasks.WorkTask

// Several no-argument lambdas in one class: kind selects the body,
// owner and input are the values it captured.
class DispatchLambda(val kind: Int, val owner: kotlin.Any?, val input: kotlin.Any?) : () -> kotlin.Any? {

    /**
     * Fixes kind 27, so invoking this object emits the captured event through the captured
     * emitter; the Boolean argument is not used.
     */
    constructor(emitter: EventEmitter, event: EmittedEvent, ignored: Boolean) : this(27, emitter, event)

    /**
     * If owner or input does not have the type a kind casts to, this throws ClassCastException,
     * and any kind outside 0 to 28 falls to the configuration branch at the end.
     */
    override fun invoke(): kotlin.Any? = when (kind) {
        // View-model factory of the lazily resolved store owner, else the fragment's own.
        0 -> run {
            // Reading the Lazy value resolves the store owner here, on the first invoke, and not
            // when the lambda is built.
            val o = (input as Lazy<*>).value
            (if (o is HasDefaultViewModelProviderFactory) o.defaultViewModelProviderFactory else null) ?: (owner as VisualsFragment).defaultViewModelProviderFactory
        }
        // Kinds 1 to 3, 15 to 23, 25, 26 and 28 repeat kind 0 step for step and differ only in the
        // fragment type the owner is cast to.
        1 -> run {
            val o = (input as Lazy<*>).value
            (if (o is HasDefaultViewModelProviderFactory) o.defaultViewModelProviderFactory else null) ?: (owner as OnBoardingPageOneFragment).defaultViewModelProviderFactory
        }
        2 -> run {
            val o = (input as Lazy<*>).value
            (if (o is HasDefaultViewModelProviderFactory) o.defaultViewModelProviderFactory else null) ?: (owner as OnBoardingPageThreeFragment).defaultViewModelProviderFactory
        }
        3 -> run {
            val o = (input as Lazy<*>).value
            (if (o is HasDefaultViewModelProviderFactory) o.defaultViewModelProviderFactory else null) ?: (owner as OnBoardingPageTwoFragment).defaultViewModelProviderFactory
        }
        4 -> run {
            // The lookup's compute function is cast and called with the class reference, and its
            // result may be null; a null serializer is still wrapped in an entry, so callers get
            // an entry either way.
            val serializer = ((owner as SerializerLookup).compute as (ClassReference) -> kotlin.Any?).invoke(input as ClassReference) as Serializer?
            SerializerEntry(serializer)
        }
        5 -> run {
            val members = (owner as EnumTypeSerializer).values
            val elementsCount = members.size
            val serialName = input as kotlin.String
            // The descriptor is sized from the number of enum values before any element is added.
            val descriptor: GeneratedDescriptor = EnumTypeDescriptor(serialName, elementsCount)
            // Elements are added in the order of the values array, so descriptor index i names the
            // value at position i.
            members.forEach { enumEntry ->
                descriptor.addElement(enumEntry.name, false)
            }
            descriptor
        }
        6 -> run {
            // A LinkedHashMap keeps names in the order they were registered.
            val nameMap = LinkedHashMap<kotlin.String, Int>()
            val json = input as JsonCodec
            val descriptor = owner as Descriptor
            // Names are only matched in lower case when the format ignores case for enums.
            val lowercase = json.configuration.caseInsensitiveEnums && descriptor.kind == DescriptorKinds.ENUM
            // Validation runs before any name is registered, so a failure there leaves no partial
            // map behind.
            EnumNameMaps.validate(descriptor, json)
            val elementCount = descriptor.elementCount()
            for (index in 0 until elementCount) {
                // singleOrNull gives null when an element has no AlternativeNames annotation or
                // more than one, and in both cases no alternative names are taken from that
                // element.
                val annotation = descriptor.elementAnnotations(index).filterIsInstance<AlternativeNames>().singleOrNull()
                annotation?.names?.forEach { value ->
                    var name = value
                    // Locale.ROOT keeps lowercasing independent of the device locale, for example
                    // Turkish dotted and dotless i.
                    if (lowercase) name = name.lowercase(Locale.ROOT)
                    EnumNameMaps.registerName(nameMap, descriptor, name, index)
                }
                // The element's own name goes in only in case-insensitive mode. For example,
                // element 0 named Red with alternative name rouge gives {rouge=0, red=0} in that
                // mode and {rouge=0} otherwise.
                if (lowercase) {
                    val elementName = descriptor.elementName(index).lowercase(Locale.ROOT)
                    EnumNameMaps.registerName(nameMap, descriptor, elementName, index)
                }
            }
            // When nothing was registered, the shared empty map is returned instead of the unused
            // LinkedHashMap.
            if (nameMap.isEmpty()) emptyMap() else nameMap
        }
        7 -> run {
            val key = owner as kotlin.String
            val sharedPreferences = input as SharedPreferences
            // Binds the captured key to the captured SharedPreferences instance.
            StoredPreference(sharedPreferences, key)
        }
        8 -> run {
            val bannerView = owner as e_2
            bannerView.d.c(
                LogMessage(
                    message = "BannerView(" + bannerView.parentContainer.bannerAdUnit + ") is loading",
                )
            )
            // This path marks the integration as STANDALONE, while kind 9 marks it as IN_HOUSE.
            e_2.d(bannerView).a(IntegrationMode.STANDALONE)
            val bidManager = e_2.c(bannerView)
            // The bid is requested with the captured context data, and the callback gets the bid
            // manager and the constant 16.
            bidManager.c.getBidForAdUnit(bannerView.bannerAdUnit, input as ContextData, ResponseCallback(bidManager, 16))
            Unit
        }
        9 -> run {
            val bannerView = owner as e_2
            // The bid may be null, and the message then shows null in its place.
            val currentBid = input as Bid?
            bannerView.d.c(
                LogMessage(
                    message = "BannerView(${bannerView.parentContainer.bannerAdUnit}) is loading with bid ${currentBid?.let { q_2.b(it) }}",
                )
            )
            e_2.d(bannerView).a(IntegrationMode.IN_HOUSE)
            val bidManager = e_2.c(bannerView)
            // The slot is null when there is no bid or when the bid's a call returns null for
            // CRITEO_BANNER.
            val slotId = currentBid?.a(AdUnitKind.CRITEO_BANNER)
            // A null slot passes 2 to b; otherwise 1 is passed to b first and only then is the
            // slot handed to a.
            if (slotId == null) {
                bidManager.b(2)
            } else {
                bidManager.b(1)
                bidManager.a(slotId)
            }
            Unit
        }
        10 -> run {
            val bannerView = owner as e_2
            // Repeats the non-null branch of kind 9, but takes a string that is already known
            // instead of pulling it from a bid.
            e_2.c(bannerView).b(1)
            e_2.c(bannerView).a(input as kotlin.String)
            Unit
        }
        11 -> run {
            Logger2.instance().log(
                NetworkConstraintLog.TAG,
                "NetworkRequestConstraintController unregister callback",
            )

            (owner as NetworkRequestWatcher).connectivityManager.unregisterNetworkCallback(input as NetworkStateCallback)
            Unit
        }
        12 -> run {
            val constraintTracker = (owner as BaseConstraintController).tracker
            val listener = input as ConstraintListener

            // Holding the tracker's lock makes the removal and the emptiness check one step with
            // respect to other code that locks on it, so tracking cannot stop while a listener is
            // being added.
            synchronized(constraintTracker.lock) {
                // Tracking stops only when this call actually removed the listener and it was the
                // last one; removing a listener that is not present changes nothing.
                if (constraintTracker.listeners.remove(listener) && constraintTracker.listeners.isEmpty()) constraintTracker.stopTracking()
            }
            Unit
        }
        13 -> run {
            val context = owner as Context
            // A store named settings maps to datastore/settings.preferences_pb under the app's
            // files directory.
            val fileName = (input as StoreName).name + ".preferences_pb"
            // The application context is used, so the path does not depend on which context was
            // captured.
            File(context.applicationContext.filesDir, "datastore/$fileName")
        }
        14 -> run {
            val schedulingExecutorService = owner as WorkRuntime
            val workSpecId = input as UUID
            // The work task runs inside a database transaction with the runtime and the work id,
            // and scheduling starts only after that call has returned.
            schedulingExecutorService.workDatabase.runInTransaction(WorkTask(0, schedulingExecutorService, workSpecId))
            // Scheduling uses the runtime's configuration, database and scheduler list.
            Schedulers.schedule(schedulingExecutorService.configuration, schedulingExecutorService.workDatabase, schedulingExecutorService.schedulers)
            Unit
        }
        15 -> run {
            val o = (input as Lazy<*>).value
            (if (o is HasDefaultViewModelProviderFactory) o.defaultViewModelProviderFactory else null) ?: (owner as UserChooseConsentFragment).defaultViewModelProviderFactory
        }
        16 -> run {
            val o = (input as Lazy<*>).value
            (if (o is HasDefaultViewModelProviderFactory) o.defaultViewModelProviderFactory else null) ?: (owner as GlobalStatisticsFragment).defaultViewModelProviderFactory
        }
        17 -> run {
            val o = (input as Lazy<*>).value
            (if (o is HasDefaultViewModelProviderFactory) o.defaultViewModelProviderFactory else null) ?: (owner as HomeFragment).defaultViewModelProviderFactory
        }
        18 -> run {
            val o = (input as Lazy<*>).value
            (if (o is HasDefaultViewModelProviderFactory) o.defaultViewModelProviderFactory else null) ?: (owner as GrantNotificationsPermissionDialogFragment).defaultViewModelProviderFactory
        }
        19 -> run {
            val o = (input as Lazy<*>).value
            (if (o is HasDefaultViewModelProviderFactory) o.defaultViewModelProviderFactory else null) ?: (owner as ListOfAppsDialogFragment).defaultViewModelProviderFactory
        }
        20 -> run {
            val o = (input as Lazy<*>).value
            (if (o is HasDefaultViewModelProviderFactory) o.defaultViewModelProviderFactory else null) ?: (owner as ListOfCategoriesDialogFragment).defaultViewModelProviderFactory
        }
        21 -> run {
            val o = (input as Lazy<*>).value
            (if (o is HasDefaultViewModelProviderFactory) o.defaultViewModelProviderFactory else null) ?: (owner as HomeDailyUsageFragment).defaultViewModelProviderFactory
        }
        22 -> run {
            val o = (input as Lazy<*>).value
            (if (o is HasDefaultViewModelProviderFactory) o.defaultViewModelProviderFactory else null) ?: (owner as HomeWeeklyUsageFragment).defaultViewModelProviderFactory
        }
        23 -> run {
            val o = (input as Lazy<*>).value
            (if (o is HasDefaultViewModelProviderFactory) o.defaultViewModelProviderFactory else null) ?: (owner as RateAppFragment).defaultViewModelProviderFactory
        }
        24 -> run {
            // requireActivity throws IllegalStateException if the settings fragment is not
            // attached to an activity when this runs.
            val activity = (input as SettingsFragment).requireActivity()
            val consentManager = owner as ConsentManager
            consentManager.showConsentForm(
                activity,
                true,
            )
            Unit
        }
        25 -> run {
            val o = (input as Lazy<*>).value
            (if (o is HasDefaultViewModelProviderFactory) o.defaultViewModelProviderFactory else null) ?: (owner as SettingsFragment).defaultViewModelProviderFactory
        }
        26 -> run {
            val o = (input as Lazy<*>).value
            (if (o is HasDefaultViewModelProviderFactory) o.defaultViewModelProviderFactory else null) ?: (owner as TotalUsageFragment).defaultViewModelProviderFactory
        }
        27 -> run {
            // The captured event is passed to emit exactly as it was captured.
            val event = input as EmittedEvent
            (owner as EventEmitter).emit(event)
            Unit
        }
        28 -> run {
            val o = (input as Lazy<*>).value
            (if (o is HasDefaultViewModelProviderFactory) o.defaultViewModelProviderFactory else null) ?: (owner as StatsFragment).defaultViewModelProviderFactory
        }
        else -> run {
            (owner as Configuration?)?.let { configuration ->
                val handler = input as ConfigurationHandler
                // A null configuration skips both calls; otherwise the configuration is applied
                // before the handler is refreshed.
                handler.applyConfiguration(configuration)
                handler.refresh()
            }
            Unit
        }
    }
}
