/*
 * Navigation argument with app usages, time type and selected timestamp; serializing fails unless
 * AppUsageUI is Serializable.
 */
package com.garlano.digital_health_android.ui.model.navigation

import androidx.annotation.Keep
import data.model.AppUsageUI
import java.io.Serializable

@Keep
data class ListOfAppsArg(
    val apps: List<AppUsageUI>,
    val timeType: TIME_TYPE,
    val timestampOfTimeSelected: Long
) : Serializable
