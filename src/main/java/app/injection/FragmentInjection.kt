/*
 * Sets a fragment's injected fields from the app component, choosing by the fragment's runtime
 * type. Typefaces come from AppComponent's create functions, and the other fields come from the
 * component's providers through get().
 */
package app.injection

import androidx.fragment.app.Fragment
import com.garlano.digital_health_android.ui.screens.main.home.HomeFragment
import com.garlano.digital_health_android.ui.screens.main.totalusage.TotalUsageFragment
import com.garlano.digital_health_android.ui.screens.main.home.base.ListOfAppsDialogFragment
import com.garlano.digital_health_android.ui.screens.main.home.base.ListOfCategoriesDialogFragment
import com.garlano.digital_health_android.ui.screens.main.home.daily.HomeDailyUsageFragment

/**
 * The fragments' members injection, as Hilt generates it into the fragment component: the
 * component builder hands each fragment here when the fragment first asks for its component.
 */
fun injectFragment(component: AppComponent, fragment: Fragment) {
    // The when has no else branch, so a fragment of any other type is left with nothing set.
    when (fragment) {
        is HomeFragment -> fragment.usageRepository = component.usagePermissionChecker.get()
        is TotalUsageFragment -> fragment.appNotificationsPermissionsStateChecker = component.backgroundSyncStarter.get()
        is HomeDailyUsageFragment -> {
            // Both typefaces are requested from the component for each fragment injected, here and
            // in the two dialog branches below.
            fragment.mediumFont = AppComponent.createMediumTypeface(component)
            fragment.semiBoldFont = AppComponent.createSemiboldTypeface(component)
            fragment.timestampDataSource = component.dateBoundariesProvider.get()
        }
        is ListOfAppsDialogFragment -> {
            fragment.mediumFont = AppComponent.createMediumTypeface(component)
            fragment.semiBoldFont = AppComponent.createSemiboldTypeface(component)
        }
        is ListOfCategoriesDialogFragment -> {
            fragment.mediumFont = AppComponent.createMediumTypeface(component)
            fragment.semiBoldFont = AppComponent.createSemiboldTypeface(component)
        }
    }
}
