package com.garlano.digital_health_android.ui.screens.main.globalstatistics

/** What the global statistics screen shows: the start state, or the specialists to list. */
sealed class FragmentState {
    object InitStatistics : FragmentState()

    data class Certificates(val list: List<SpecialistState>) : FragmentState()
}
