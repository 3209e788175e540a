/*
 * Pairs an application ID with its usage time in milliseconds; Java-serializable.
 */
package app.domain

import java.io.Serializable

data class AppUsage(
    val applicationId: String,
    val timeUsedInMs: Long
) : Serializable
