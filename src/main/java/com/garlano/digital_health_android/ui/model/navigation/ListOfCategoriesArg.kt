/*
 * Carries category usages between screens; each AppCategoryUsage must itself be Serializable.
 */
package com.garlano.digital_health_android.ui.model.navigation

import androidx.annotation.Keep
import data.model.AppCategoryUsage
import java.io.Serializable

@Keep
data class ListOfCategoriesArg(
    val categories: List<AppCategoryUsage>
) : Serializable
