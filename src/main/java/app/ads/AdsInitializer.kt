/*
 * Configures and starts the Mobile Ads SDK. It copies the current request configuration, sets the
 * test device ids and applies it, then initializes the SDK with full app volume and sound unmuted.
 * AdManager calls initialize only while its started flag is false.
 */
package app.ads

import android.app.Application
import com.google.android.gms.ads.MobileAds
import device.DeviceIdHasher

class AdsInitializer(
    private val application: Application,
) {

    companion object {
        val bannerNetworks = listOf("admob_premium", "admob")
        val interstitialNetworks = listOf("admob_premium", "admob")
    }

    fun initialize() {
        val builder = MobileAds.getRequestConfiguration()
            .toBuilder()
        val testDeviceIds = if (application.isNotTestDevice()) {
            emptyList<String>()
        } else {
            // Double-checked: the hashed ids are computed under the DeviceIdHasher lock only when
            // no cached value exists, then stored for later calls.
            DeviceIdHasher.testDeviceIds ?: synchronized(DeviceIdHasher) {
                DeviceIdHasher.testDeviceIds ?: DeviceIdHasher.hashAndroidId(application).also {
                    DeviceIdHasher.testDeviceIds = it
                }
            }
        }
        val requestConfiguration = builder.setTestDeviceIds(testDeviceIds).build()

        MobileAds.setRequestConfiguration(requestConfiguration)

        MobileAds.initialize(application)
        MobileAds.setAppVolume(1f)
        MobileAds.setAppMuted(false)
    }
}
