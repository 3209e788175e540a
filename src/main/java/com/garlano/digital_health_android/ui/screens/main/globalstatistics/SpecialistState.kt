package com.garlano.digital_health_android.ui.screens.main.globalstatistics

import java.io.Serializable

/** One specialist listed on the global statistics screen; handed on to the therapist screen. */
data class SpecialistState(val name: String) : Serializable
