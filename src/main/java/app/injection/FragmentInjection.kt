package app.injection

import androidx.fragment.app.Fragment
import com.garlano.digital_health_android.ui.screens.main.home.HomeFragment
import com.garlano.digital_health_android.ui.screens.main.totalusage.TotalUsageFragment

/**
 * The fragments' members injection, as Hilt generates it into the fragment component: the
 * component builder hands each fragment here when the fragment first asks for its component.
 */
fun injectFragment(component: AppComponent, fragment: Fragment) {
    when (fragment) {
        is HomeFragment -> fragment.usageRepository = component.usagePermissionChecker.get()
        is TotalUsageFragment -> fragment.appNotificationsPermissionsStateChecker = component.backgroundSyncStarter.get()
    }
}
