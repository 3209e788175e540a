/*
 * Navigation argument carrying only which time type is selected.
 */
package com.garlano.digital_health_android.ui.model.navigation

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class TotalUsageArg(
    val timeSelected: TIME_TYPE
) : Serializable
