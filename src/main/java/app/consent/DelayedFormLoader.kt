/*
 * Waits five seconds without blocking, then starts the consent preload.
 */
package app.consent

import android.app.Activity
import kotlinx.coroutines.delay

internal suspend fun ConsentManager.preloadAfterDelay(activity: Activity) {
	delay(5000L)
	preload(activity)
}
