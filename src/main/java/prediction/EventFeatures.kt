package prediction

import org.json.JSONObject

/**
 * Features of a clicked view for event prediction. Without a downloaded feature model there are no
 * dense features, so nothing is predicted.
 */
object EventFeatures {
    @JvmStatic
    fun denseFeatures(appName: String, viewTree: JSONObject?): FloatArray? = null

    /** The text the model reads: the button text, the screen name and the app name. */
    @JvmStatic
    fun textFeature(buttonText: String, screenName: String, appName: String): String =
        "$buttonText | $screenName, $appName".lowercase()

    @JvmStatic
    fun processPrediction(predictedEvent: String, buttonText: String, denseFeatures: FloatArray) {
    }
}
