package ads.synchronic

import android.app.Activity
import app.work.HomeTimeoutContinuation
import billing.PremiumManager

/**
 * An ad shown together with a screen's content. It is loaded only when the screen has one and the
 * user is unpaid; the waiting side resumes either way (no ad server is reachable, so none loads).
 */
class SynchronicAd {
    fun load(activity: Activity, info: SynchronicAdInfo, continuation: HomeTimeoutContinuation<Unit>) {
        if (!info.enabled || PremiumManager.instance.isPremium()) {
            continuation.complete(Unit)
            return
        }
        continuation.fail()
    }
}
