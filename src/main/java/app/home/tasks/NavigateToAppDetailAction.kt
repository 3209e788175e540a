/*
 * Navigation action from the apps list dialog to the app detail activity, carrying one
 * AppDetailArg. Equality, hash code and text form all depend on that argument alone.
 */
package app.home.tasks

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.garlano.digital_health_android.ui.model.navigation.AppDetailArg
import java.io.Serializable
import screen.time.tracker.digital.health.R

class NavigateToAppDetailAction(
    val appDetailArg: AppDetailArg
) : NavDirections {
    override val actionId: Int = R.id.action_listOfAppsDialogFragment_to_appDetailActivity
    /**
     * Builds a new Bundle on each read and stores the argument under "app_detail_arg". Parcelable
     * is checked before Serializable, so a type that implements both is stored as Parcelable. A
     * type that implements neither throws UnsupportedOperationException.
     */
    override val arguments: Bundle
        get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(AppDetailArg::class.java)) {
                result.putParcelable("app_detail_arg", this.appDetailArg as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(AppDetailArg::class.java)) {
                result.putSerializable("app_detail_arg", this.appDetailArg as Serializable)
            } else {
                throw UnsupportedOperationException(
                    AppDetailArg::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            return result
        }

    /**
     * Equality uses the argument alone, matching hashCode, so equal actions behave the same in
     * sets and maps.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NavigateToAppDetailAction) return false
        if (appDetailArg != other.appDetailArg) return false
        return true
    }

    override fun hashCode(): Int {
        return appDetailArg.hashCode()
    }

    override fun toString(): String {
        return "ActionListOfAppsDialogFragmentToAppDetailActivity(appDetailArg=$appDetailArg)"
    }
}
