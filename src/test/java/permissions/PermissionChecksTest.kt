/*
 * Tests the app's permission checks against Robolectric shadows: the usage-stats app op with the
 * manifest permission behind it, the secure setting that lists enabled notification listeners, and
 * the notification manager's enabled flag. Each test changes one shadow and asserts the checker's
 * answer right after, so every check must reflect the new state on its next call. The last test
 * combines these checkers into the prompt checks the app uses to decide what to ask for.
 */
package permissions

import android.app.AppOpsManager
import android.app.NotificationManager
import android.content.Context
import android.os.Process
import android.provider.Settings
import androidx.datastore.preferences.core.edit
import app.date.DateBoundaries
import app.layouts.IncludedLayouts
import app.prefetch.SettingsStore
import app.threading2.IoDispatcher
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import permission.notifications.BackgroundSyncStarter
import permission.usage.UsagePermissionCheckerImpl
import stats.permissions.NotificationsDisabledCheck
import stats.permissions.PermissionCheckers
import stats.permissions.RecentUsageCheck
import stats.permissions.UsageAccessCheck
import java.time.ZoneId

@RunWith(RobolectricTestRunner::class)
class PermissionChecksTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Sets the usage-stats app op's mode for this process's uid and package on the shadow
     * AppOpsManager. The mode stays in force until the next call, across all the assertions that
     * follow it.
     */
    private fun usageAccessMode(mode: Int) {
        val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName, mode)
    }

    @Test
    fun usageAccessFollowsTheAppOpAndTheManifestPermissionWhenTheOpIsDefault() {
        val checker: UsagePermissionChecker = UsagePermissionCheckerImpl(context)
        usageAccessMode(AppOpsManager.MODE_ALLOWED)
        assertTrue(checker.hasUsagePermission())
        usageAccessMode(AppOpsManager.MODE_IGNORED)
        assertFalse(checker.hasUsagePermission())
        assertFalse(checker.isGranted())
        // With MODE_DEFAULT the app op no longer decides, and the answer follows the
        // PACKAGE_USAGE_STATS permission: false while it is denied, true once it is granted.
        usageAccessMode(AppOpsManager.MODE_DEFAULT)
        shadowOf(context).denyPermissions(android.Manifest.permission.PACKAGE_USAGE_STATS)
        assertFalse(checker.hasUsagePermission())
        shadowOf(context).grantPermissions(android.Manifest.permission.PACKAGE_USAGE_STATS)
        assertTrue(checker.hasUsagePermission())
    }

    @Test
    fun notificationAccessNeedsTheListenerEnabledAndAppNotificationsNeedThemAllowed() {
        val access = NotificationsAccessPermissionChecker(context)
        // NotificationManagerCompat keeps the last list it read for the process: none yet.
        Settings.Secure.putString(context.contentResolver, "enabled_notification_listeners", "")
        assertFalse(access.isGranted())
        // The value is a colon-separated list of package/component names. Access counts as granted
        // once this app's listener appears in it, here in second place after another package's
        // entry.
        Settings.Secure.putString(
            context.contentResolver, "enabled_notification_listeners",
            "com.other/com.other.Listener:${context.packageName}/com.garlano.digital_health_android.services.NotificationListener",
        )
        assertTrue(access.isGranted())

        // BackgroundSyncStarter is the checker for whether the app may post notifications, and its
        // answer follows the notification manager's enabled flag.
        val appNotifications = BackgroundSyncStarter(context)
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        shadowOf(manager).setNotificationsEnabled(false)
        assertFalse(appNotifications.isGranted())
        shadowOf(manager).setNotificationsEnabled(true)
        assertTrue(appNotifications.isGranted())
    }

    @Test
    fun promptChecksNeedBothPermissionsOrAskForDisabledNotifications() = runBlocking {
        val dates = DateBoundaries(ZoneId.systemDefault())
        val store = SettingsStore(context, IoDispatcher(), dates)
        // The settings file outlives a test in this process: the prompt was not shown yet.
        store.getDataStore(context).edit { it.clear() }
        val appNotifications = BackgroundSyncStarter(context)
        val checkers = PermissionCheckers(UsagePermissionCheckerImpl(context), appNotifications, store, dates, null)
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Usage is allowed and notifications are enabled, so both usage checks pass and the
        // disabled-notifications prompt is not due.
        usageAccessMode(AppOpsManager.MODE_ALLOWED)
        assertTrue(UsageAccessCheck(checkers).check())
        assertTrue(RecentUsageCheck(checkers).check())
        assertFalse(NotificationsDisabledCheck(IncludedLayouts(store, appNotifications, IoDispatcher())).check())

        // Turning notifications off makes both usage checks fail, even though usage access is
        // still allowed, and makes the disabled-notifications prompt due. IncludedLayouts is built
        // again for each check.
        shadowOf(manager).setNotificationsEnabled(false)
        assertFalse(UsageAccessCheck(checkers).check())
        assertFalse(RecentUsageCheck(checkers).check())
        assertTrue(NotificationsDisabledCheck(IncludedLayouts(store, appNotifications, IoDispatcher())).check())
        shadowOf(manager).setNotificationsEnabled(true)
        // With notifications back on but usage ignored, the usage-access check fails again, so it
        // needs both grants to pass.
        usageAccessMode(AppOpsManager.MODE_IGNORED)
        assertFalse(UsageAccessCheck(checkers).check())
    }
}
