/*
 * Pairs a date string with a count; Gson reads and writes them under the keys date and count.
 */
package app.domain

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DeviceUnlockGrouped(
    @SerializedName("date") val date: String,
    @SerializedName("count") val count: Int
) : Serializable
