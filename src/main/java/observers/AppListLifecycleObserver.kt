package observers

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import screen.time.tracker.digital.health.databinding.HomeBodyBinding

/** Lets go of the apps list's adapter when the view goes, so the list does not outlive it. */
class AppListLifecycleObserver(
    @Suppress("unused") private val fragment: Fragment,
    private val binding: HomeBodyBinding,
    @Suppress("unused") private val kind: Int,
) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        binding.appList.adapter = null
    }
}
