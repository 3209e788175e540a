/*
 * Event that carries the AppDetailArg for a detail-screen navigation. Two events are equal and
 * hash alike exactly when their arguments are equal, and toString shows that argument.
 */
package app.home.tasks

import com.garlano.digital_health_android.ui.model.navigation.AppDetailArg

class NavigateToDetailScreen(val appDetailArg: AppDetailArg) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NavigateToDetailScreen) return false
        if (appDetailArg != other.appDetailArg) return false
        return true
    }

    override fun hashCode(): Int {
        return appDetailArg.hashCode()
    }

    override fun toString(): String {
        return "NavigateToDetailScreen(appDetailArg=$appDetailArg)"
    }
}
