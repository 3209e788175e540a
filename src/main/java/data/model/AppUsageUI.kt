/*
 * Holds one app's usage time, id, display name and whole-number share of total usage, and is
 * Serializable.
 */
package data.model

import java.io.Serializable

data class AppUsageUI(
    val timeUsedInMs: Long,
    val applicationId: String,
    val applicationName: String,
    val percentageOfTotalUsage: Int
) : Serializable {

    // Hash and text follow the order id, name, time, percentage rather than the constructor order
    override fun hashCode(): Int {
        // Uses the same four fields as the generated equals, so equal instances still hash alike;
        // multiplying by 31 at each step makes field order matter.
        var result = applicationId.hashCode()
        result = 31 * result + applicationName.hashCode()
        result = 31 * result + timeUsedInMs.hashCode()
        result = 31 * result + percentageOfTotalUsage.hashCode()
        return result
    }

    override fun toString(): String {
        return "AppUsageUI(applicationId=$applicationId, applicationName=$applicationName, " +
                "timeUsedInMs=$timeUsedInMs, percentageOfTotalUsage=$percentageOfTotalUsage)"
    }
}
