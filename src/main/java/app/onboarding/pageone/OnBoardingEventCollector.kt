/*
 * Routes each value from a flow to the screen or component it belongs to, and the mode given at
 * construction picks the handling. The target is held as Any and cast inside each branch. A
 * collector must therefore be built with a matching mode and target, or emit throws
 * ClassCastException on the first value. Most modes turn onboarding, launcher and settings events
 * into navigation, activity starts, dialogs or message bars. Mode 3 records remote state, mode 4
 * unwraps store states into a downstream collector, and mode 5 triggers a store refresh.
 * ObservePageStateJob creates one with mode 0 for page one.
 */
package app.onboarding.pageone

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import app.consent.privacy.PrivacyPolicyDialogFragment
import app.ads.consentManager
import app.fragment.FragmentHiltUtils
import factories.HiltViewModelFactoryHelper
import app.home.tasks.PermissionGrantedEvent
import app.launcher.LauncherEvent
import app.launcher.LauncherOpenMainEvent
import app.launcher.LauncherOpenOnBoardingEvent
import app.launcher.LauncherReadyEvent
import app.onboarding.OnBoardingEvent as PageThreeEvent
import app.onboarding.UsagePermissionsGrantedEvent as PageThreeFinishedEvent
import app.onboarding.UsagePermissionsSkippedEvent as ProceedWithoutPermissionsEvent
import app.onboarding.GrantUsagePermissionsEvent as RequestUsagePermissionEvent
import app.onboarding2.PageTwoEvent.NoBirthYear as EmptyYearEvent
import app.onboarding2.PageTwoEvent.InvalidBirthYear as InvalidYearEvent
import app.onboarding2.PageTwoEvent.Under18 as MinorUserEvent
import app.onboarding2.PageTwoEvent
import app.onboarding2.PageTwoEvent.Proceed as PageTwoNextEvent
import app.remote.RemoteState
import app.remote.RemoteStateHolder
import app.settings2.ContactUsEvent
import app.settings2.PrivacyPolicySettingsEvent
import app.settings2.RateAppEvent
import app.settings2.SettingsConsentCallback
import app.settings2.SettingsEvent
import app.settings2.ShareAppEvent
import app.settings2.TermsSettingsEvent
import app.statistics.OpenNotificationAccessEvent
import app.ui.MessageBar
import app.common.ContextHelper
import com.garlano.digital_health_android.ui.model.navigation.ListOfCategoriesArg
import com.garlano.digital_health_android.ui.screens.MainActivity
import com.garlano.digital_health_android.ui.screens.launcher.LauncherActivity
import com.garlano.digital_health_android.ui.screens.main.globalstatistics.GlobalStatisticsFragment
import com.garlano.digital_health_android.ui.screens.main.home.base.GrantNotificationsPermissionDialogFragment
import com.garlano.digital_health_android.ui.screens.main.home.base.ListOfCategoriesDialogFragment
import com.garlano.digital_health_android.ui.screens.main.settings.SettingsFragment
import com.garlano.digital_health_android.ui.screens.onboarding.OnBoardingActivity
import com.garlano.digital_health_android.ui.screens.onboarding.pageone.OnBoardingPageOneFragment
import com.garlano.digital_health_android.ui.screens.onboarding.pagethree.OnBoardingPageThreeFragment
import com.garlano.digital_health_android.ui.screens.onboarding.pagetwo.OnBoardingPageTwoFragment
import kotlinx.coroutines.flow.FlowCollector
import screen.time.tracker.digital.health.R
import store.DataState
import store.ErrorState
import store.FailedState
import store.InitialState
import store.StoreImpl
import store.StoreState

/**
 * target is the object the chosen branch acts on. Modes 0 to 9 each have their own branch, and any
 * other value, negative or larger, falls through to the settings branch.
 */
class OnBoardingEventCollector(
    val target: Any,
    val mode: Int
) : FlowCollector<Any?> {

    // The mode tells which screen or component the target is and how its events are handled.
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        // The nullable casts such as value as X? let a null value through, and it then matches no
        // branch, so nothing happens. Modes 3 and 4 cast to non-null types, so a null value there
        // throws instead.
        when (mode) {
            0 -> {
                val event = value as OnBoardingPageOneEvent?
                val fragment = target as OnBoardingPageOneFragment
                when (event) {
                    is NextPageEvent -> {
                        // Navigates along the page-one-to-page-two action with an empty Bundle, so
                        // page two receives no arguments.
                        val bundle = Bundle()
                        val navController = com.facebook.appevents.g_2.p(fragment)
                        FragmentHiltUtils.navigate(
                            navController,
                            R.id.action_onBoardingPageOneFragment_to_onBoardingPageTwoFragment,
                            bundle
                        )
                    }
                    is PrivacyPolicyEvent -> {
                        val dialogFragment = PrivacyPolicyDialogFragment()
                        // The page address is the dialog's only argument, stored under the
                        // EXTRA_URL key.
                        dialogFragment.arguments = bundleOf(
                            "appgen.EXTRA_URL" to "https://www.vendor.example/privacy-policy/app-usage.html"
                        )
                        // Showing it on the child fragment manager ties the dialog to this
                        // fragment rather than to the activity.
                        dialogFragment.show(fragment.childFragmentManager, "tag.appgen.PRIVACY_POLICY")
                    }
                    is HomeEventsContinuation -> {
                        // HomeEventsContinuation is the event SendTermsEventJob sends, so this
                        // branch opens the terms page in the same dialog class.
                        val dialogFragment = PrivacyPolicyDialogFragment()
                        dialogFragment.arguments = bundleOf(
                            "appgen.EXTRA_URL" to "https://www.vendor.example/terms/app-usage.html"
                        )
                        dialogFragment.show(fragment.childFragmentManager, "tag.appgen.PRIVACY_POLICY")
                    }
                    else -> {}
                }
            }
            1 -> {
                val event = value as PageThreeEvent?
                val fragment = target as OnBoardingPageThreeFragment
                if (event is RequestUsagePermissionEvent) {
                    // The usage-access request is handed to the fragment's provider, and this
                    // branch does not navigate.
                    fragment.usageStatsProvider.requestPermission()
                } else if (event is PageThreeFinishedEvent) {
                    val navController = com.facebook.appevents.g_2.p(fragment)
                    val bundle = Bundle()
                    FragmentHiltUtils.navigate(
                        navController,
                        R.id.action_onBoardingPageThreeFragment_to_mainActivity,
                        bundle
                    )
                    // The host activity is finished after navigating to the main activity, which
                    // takes onboarding off the back stack so Back cannot return to page three.
                    fragment.requireActivity().finish()
                } else if (event == ProceedWithoutPermissionsEvent) {
                    val navController = com.facebook.appevents.g_2.p(fragment)
                    val bundle = Bundle()
                    // Uses a global action to open the proceed-without-permissions dialog, and
                    // page three stays in place beneath it.
                    FragmentHiltUtils.navigate(
                        navController,
                        R.id.action_global_proceedWithoutPermissionsDialog,
                        bundle
                    )
                }
            }
            2 -> {
                val event = value as PageTwoEvent?
                val fragment = target as OnBoardingPageTwoFragment
                // A valid birth year moves on to page three. Each of the other three events shows
                // one message bar and stays on page two.
                if (event == PageTwoNextEvent) {
                    val navController = com.facebook.appevents.g_2.p(fragment)
                    val bundle = Bundle()
                    FragmentHiltUtils.navigate(
                        navController,
                        R.id.action_onBoardingPageTwoFragment_to_onBoardingPageThreeFragment,
                        bundle
                    )
                } else if (event == InvalidYearEvent) {
                    // binding must be non-null here, which means the page's view still exists;
                    // once the view is destroyed, the !! throws NullPointerException. The root
                    // layout is cast to ConstraintLayout for MessageBar.make.
                    val binding = fragment.binding!!
                    MessageBar.make(
                        R.string.TRANS_ONBOARDING_ENTER_VALID_YEAR,
                        binding.rootLayout as ConstraintLayout
                    ).show()
                } else if (event == EmptyYearEvent) {
                    val binding = fragment.binding!!
                    MessageBar.make(
                        R.string.TRANS_ONBOARDING_EMPTY_YEAR,
                        binding.rootLayout as ConstraintLayout
                    ).show()
                } else if (event == MinorUserEvent) {
                    val binding = fragment.binding!!
                    MessageBar.make(
                        R.string.TRANS_ONBOARDING_MINOR_TEXT,
                        binding.rootLayout as ConstraintLayout
                    ).show()
                }
            }
            3 -> {
                // Each value replaces the holder's current remote state, so the latest emission
                // always wins.
                val state = value as RemoteState
                (target as RemoteStateHolder).current.set(state)
            }
            4 -> {
                // A DataState passes its value on to the target, which in this mode is itself a
                // downstream collector. A FailedState rethrows its error into the collecting
                // coroutine. InitialState and ErrorState are treated as impossible at this point
                // and end the flow with IllegalStateException.
                val state = value as StoreState<*>
                when (state) {
                    is FailedState<*> -> throw state.error
                    is DataState<*> -> (target as FlowCollector<Any?>).emit(state.value)
                    is InitialState, is ErrorState<*> -> throw IllegalStateException(
                        "This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542"
                    )
                }
            }
            5 -> {
                // The emitted value is ignored, and each emission only triggers a refresh. While
                // the cache is still in InitialState no refresh starts, so emissions that arrive
                // before the first load do nothing.
                val store = target as StoreImpl<*>
                if (store.cache.currentState !is InitialState) {
                    store.refreshData(true)
                }
            }
            6 -> {
                val event = value as LauncherEvent?
                val activity = target as LauncherActivity
                // isReady is set before onReady runs, so onReady already sees the flag as true.
                if (event == LauncherReadyEvent) {
                    activity.isReady = true
                    activity.onReady()
                } else if (event == LauncherOpenMainEvent) {
                    // Both open events start the target activity and then finish the launcher, so
                    // the launcher does not stay on the back stack behind it.
                    activity.startActivity(Intent(activity, MainActivity::class.java))
                    activity.finish()
                } else if (event == LauncherOpenOnBoardingEvent) {
                    activity.startActivity(Intent(activity, OnBoardingActivity::class.java))
                    activity.finish()
                }
            }
            7 -> {
                // Only OpenNotificationAccessEvent is acted on, and any other value is ignored.
                if (value == OpenNotificationAccessEvent) {
                    val helper = (target as GlobalStatisticsFragment).notificationAccessHelper
                    val intent = Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS")
                    // FLAG_ACTIVITY_NEW_TASK lets the helper's context start the settings screen
                    // even if that context is not an Activity; without the flag, Android throws
                    // when starting an activity from a non-Activity context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    helper.context.startActivity(intent)
                }
            }
            8 -> {
                // Dismissing with state loss allowed means the call does not throw if the dialog's
                // state has already been saved.
                if (value == PermissionGrantedEvent) {
                    (target as GrantNotificationsPermissionDialogFragment).dismissAllowingStateLoss()
                }
            }
            9 -> {
                val arg = value as ListOfCategoriesArg?
                val categories = arg?.categories
                // A null argument, a null list or an empty list leaves the adapter's current list
                // as it is, and the ?. call skips the update when the adapter is null.
                if (!categories.isNullOrEmpty()) {
                    (target as ListOfCategoriesDialogFragment).adapter?.submitList(categories)
                }
            }
            else -> {
                // Any mode outside 0 to 9 ends up here and treats the target as the settings page.
                val event = value as SettingsEvent?
                val fragment = target as SettingsFragment
                if (event == ShareAppEvent) {
                    val appName = fragment.getString(R.string.TRANS_APP_USAGE)
                    // The share text comes from a format string resource filled with the app name
                    // and the store listing address.
                    val message = fragment.getString(
                        R.string.TRANS_SHARE_MESSAGE,
                        appName,
                        "https://play.google.com/store/apps/details?id=screen.time.tracker.digital.health"
                    )
                    val activity = fragment.requireActivity()
                    val intent = Intent("android.intent.action.SEND")
                    intent.type = "text/plain"
                    intent.putExtra("android.intent.extra.TEXT", message)
                    // A null result means no installed app handles a plain-text SEND, so the share
                    // is dropped quietly instead of throwing ActivityNotFoundException.
                    if (intent.resolveActivity(activity.packageManager) != null) {
                        activity.startActivity(intent)
                    }
                } else if (event == RateAppEvent) {
                    val activity = fragment.requireActivity()
                    ContextHelper.openStoreListing(activity)
                } else if (event == ContactUsEvent) {
                    val appName = fragment.getString(R.string.TRANS_APP_USAGE)
                    val context = fragment.requireContext()
                    val version = HiltViewModelFactoryHelper.getAppVersion(context)
                    val manufacturer = Build.MANUFACTURER
                    val model = Build.MODEL
                    val release = Build.VERSION.RELEASE
                    // The body gives the app name, app version, device maker and model, and
                    // Android release on separate lines. It ends with two newlines so the user
                    // writes below that block.
                    val body = "Application: $appName\nVersion: $version\nDevice: $manufacturer $model" +
                        "\nAndroid version: $release\n\n"
                    val activity = fragment.requireActivity()
                    ContextHelper.sendEmail(activity, "info@vendor.example", appName, body)
                } else if (event == PrivacyPolicySettingsEvent) {
                    val consentManager = com.facebook.appevents.n.h().consentManager()
                    // When a consent form is required, the form is requested and
                    // SettingsConsentCallback receives the fragment and the manager. Otherwise the
                    // privacy policy page opens through ACTION_VIEW in whatever app handles the
                    // link.
                    if (consentManager.isFormRequired) {
                        consentManager.requestConsent(SettingsConsentCallback(fragment, consentManager))
                    } else {
                        fragment.startActivity(
                            Intent(
                                "android.intent.action.VIEW",
                                Uri.parse("https://www.vendor.example/privacy-policy/app-usage.html")
                            )
                        )
                    }
                } else if (event == TermsSettingsEvent) {
                    val dialogFragment = PrivacyPolicyDialogFragment()
                    dialogFragment.arguments = bundleOf(
                        "appgen.EXTRA_URL" to "https://www.vendor.example/terms/app-usage.html"
                    )
                    // The terms dialog uses the same dialog class as the privacy policy but is
                    // shown under its own terms fragment tag.
                    dialogFragment.show(fragment.childFragmentManager, "tag.appgen.TERMS_AND_CONDITIONS")
                }
            }
        }
    }
}
