package com.garlano.digital_health_android.ui.model.navigation

/** The period a screen shows: one day or one week. */
enum class TIME_TYPE {
    DAY,
    WEEK
}
