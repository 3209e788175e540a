package com.garlano.digital_health_android.ui.screens.main.home.daily

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import screen.time.tracker.digital.health.databinding.HomeBodyBinding

/** Lets go of the categories list's adapter when the view goes. */
class IntervalListLifecycleObserver(
    private val binding: HomeBodyBinding,
    @Suppress("unused") private val kind: Int,
) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        binding.dayIntervalList.adapter = null
    }
}
