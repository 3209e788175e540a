package com.garlano.digital_health_android.ui.screens.main.globalstatistics

import android.os.Bundle
import androidx.navigation.NavDirections
import screen.time.tracker.digital.health.R

/** Navigation from the global statistics screen to the therapist screen, carrying the specialist. */
object GlobalStatisticsFragmentDirections {
    fun actionSettingsFragmentToTherapistFragment(specialist: SpecialistState): NavDirections = object : NavDirections {
        override val actionId: Int = R.id.action_settingsFragment_to_therapistFragment
        override val arguments: Bundle = Bundle().apply { putSerializable("specialist", specialist) }
    }
}
