package com.criteo.publisher.advancednative

import androidx.annotation.Keep

import com.criteo.publisher.annotation.Internal
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.net.URL

/**
 * Defines a media element for native ad.
 */
@JsonClass(generateAdapter = true)
@Keep
data class CriteoMedia(
    /**
     * [URL] of the image media element.
     */
    @Json(name = "imageUrl")
    @field:Internal("AdMob Adapter")
    val imageUrl: URL
) {
    companion object {
        @JvmStatic
        fun create(imageUrl: URL): CriteoMedia {
            return CriteoMedia(imageUrl)
        }
    }
}
