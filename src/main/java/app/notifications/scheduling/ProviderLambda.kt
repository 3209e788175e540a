/*
 * Supplies values on demand for lazy initializers. Each instance captures an owner and a key, and
 * invoke casts owner by key and returns something derived from it. ReportAlarmScheduler wraps key
 * 0 in lazy, so the AlarmManager is looked up only on first access. Many keys call owner as a
 * function and return the result as a ViewModelStoreOwner, and several return owner itself under a
 * typed cast. An owner of the wrong type for its key throws ClassCastException inside invoke, and
 * any key above 23 takes the Function0 branch.
 */
package app.notifications.scheduling

import C0.w_2
import android.app.AlarmManager
import android.app.Application
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.NavController
import androidx.navigation.NavDeepLink
import androidx.navigation.NavInflater
import androidx.work.WorkManager
import app.install.InstallTimeProvider
import app.analytics.AnalyticsConfigBuilder
import app.permission.NotificationPermissionTracker
import app.scheduling.AnalyticsPreferences
import com.garlano.digital_health_android.ui.screens.main.consent.chooseconsent.UserChooseConsentFragment
import com.garlano.digital_health_android.ui.screens.main.home.base.ListOfAppsDialogFragment
import com.garlano.digital_health_android.ui.screens.main.home.base.ListOfCategoriesDialogFragment
import com.garlano.digital_health_android.ui.screens.main.rater.RateAppFragment
import com.garlano.digital_health_android.ui.screens.main.settings.SettingsFragment
import com.google.firebase.analytics.FirebaseAnalytics
import di.AppHolder
import kotlin.jvm.internal.Lambda

class ProviderLambda(
    val owner: Any?,
    val key: Int
) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        return when (key) {
            // as? turns a missing or mistyped system service into null instead of an exception.
            // ReportAlarmScheduler checks for that null before scheduling, but the cast of owner
            // itself is strict.
            0 -> ((owner as ReportAlarmScheduler).context.getSystemService("alarm") as? AlarmManager)
            1 -> FirebaseAnalytics.getInstance((owner as AnalyticsConfigBuilder).application)
            2 -> owner as UserChooseConsentFragment
            // Each invoke calls the owner function again. A null or non-ViewModelStoreOwner result
            // throws, because the target type is non-null.
            3 -> (owner as Function0<*>).invoke() as ViewModelStoreOwner
            4 -> w_2.a((owner as NotificationPermissionTracker).context)
            5 -> w_2.a((owner as AnalyticsPreferences).context)
            6 -> (owner as Function0<*>).invoke() as ViewModelStoreOwner
            7 -> (owner as InstallTimeProvider).application.packageManager
            8 -> (owner as Function0<*>).invoke() as ViewModelStoreOwner
            9 -> (owner as Function0<*>).invoke() as ViewModelStoreOwner
            10 -> owner as ListOfAppsDialogFragment
            11 -> (owner as Function0<*>).invoke() as ViewModelStoreOwner
            12 -> owner as ListOfCategoriesDialogFragment
            13 -> (owner as Function0<*>).invoke() as ViewModelStoreOwner
            14 -> (owner as Function0<*>).invoke() as ViewModelStoreOwner
            15 -> WorkManager.getInstance((owner as AppHolder).application)
            16 -> (owner as Function0<*>).invoke() as ViewModelStoreOwner
            17 -> owner as RateAppFragment
            18 -> (owner as Function0<*>).invoke() as ViewModelStoreOwner
            19 -> owner as SettingsFragment
            20 -> (owner as Function0<*>).invoke() as ViewModelStoreOwner
            21 -> (owner as Function0<*>).invoke() as ViewModelStoreOwner
            22 -> {
                val controller = owner as NavController
                // Every invoke builds a new NavInflater from the controller's context and
                // navigator provider.
                NavInflater(controller.context, controller.navigatorProvider)
            }
            // Owner must be a String, which is passed to NavDeepLink as its URI pattern.
            23 -> NavDeepLink(owner as String)
            else -> (owner as Function0<*>).invoke() as ViewModelStoreOwner
        }
    }
}
