/*
 * Passes the activity's lifecycle, together with an ActivityLifecycleBlock built around the same
 * activity, to f0.k.
 */
package app.detail

import androidx.lifecycle.f0
import com.garlano.digital_health_android.ui.screens.main.appdetail.AppDetailActivity

class LifecycleAwareCollector(
    private val activity: AppDetailActivity
) {
    suspend operator fun invoke() {
        val lifecycle = activity.lifecycle
        f0.k(lifecycle, ActivityLifecycleBlock(activity))
    }
}
