/*
 * Navigation directions from the home screen to the app detail activity, carrying an AppDetailArg
 * under the key "app_detail_arg".
 */
package app.home

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.garlano.digital_health_android.ui.model.navigation.AppDetailArg
import java.io.Serializable
import screen.time.tracker.digital.health.R

data class ToAppDetailAction(val appDetailArg: AppDetailArg) : NavDirections {
    override val arguments: Bundle
        get() = Bundle().apply {
            // A new Bundle is built on every read. Parcelable is checked first, then Serializable,
            // and a type that is neither throws.
            if (Parcelable::class.java.isAssignableFrom(AppDetailArg::class.java)) putParcelable("app_detail_arg", appDetailArg as Parcelable)
            else if (Serializable::class.java.isAssignableFrom(AppDetailArg::class.java)) putSerializable("app_detail_arg", appDetailArg as Serializable)
            else throw UnsupportedOperationException(AppDetailArg::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
    override val actionId = R.id.action_homeFragment_to_appDetailActivity

    /**
     * Labels the output with the action name rather than the class name.
     */
    override fun toString(): String = "ActionHomeFragmentToAppDetailActivity(appDetailArg=" + appDetailArg + ")"
}
