/*
 * Produces an upper-case hex MD5 hash of the device's Android ID, returned as a list holding one
 * string or none.
 */
package device

import android.app.Application
import android.provider.Settings
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object DeviceIdHasher {
    var testDeviceIds: List<String>? = null

    /** Upper-case hex MD5 of the Android ID as a single-item list, or an empty list if it can't be computed. */
    @JvmStatic
    fun hashAndroidId(application: Application): List<String> {
        // Stays null unless a digest succeeds, and the final return maps null to an empty list.
        var hashedId: String? = null
        application.contentResolver?.let { contentResolver ->
            Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)?.let { id ->
                for (i in 0 until 3) {
                    try {
                        hashedId = String.format(
                            "%032X", BigInteger(
                                1, MessageDigest.getInstance("MD5").run {
                                    update(id.toByteArray())
                                    digest()
                                }
                            )
                        )
                        break
                    } catch (e: NoSuchAlgorithmException) {
                        continue
                    } catch (e: ArithmeticException) {
                        e.printStackTrace()
                        return emptyList()
                    }
                }
                // When all three attempts fail, the error is only printed, not thrown.
                hashedId ?: RuntimeException("Unable to calculate MD5").printStackTrace()
            }
        }
        return hashedId?.let { listOf(it) } ?: emptyList()
    }
}
