package app.main.tasks

import app.config.ConsentConfiguration
import app.consent.ConsentManager
import kotlinx.coroutines.CoroutineScope

/**
 * Where consent is not required, whether the form may still be offered again: only when a form is
 * available.
 */
class ConsentRenewalCheck(
    private val adManager: ConsentManager,
    @Suppress("unused") private val loadTimeMillis: Long,
    @Suppress("unused") private val adConfig: ConsentConfiguration
) : suspend (CoroutineScope) -> Boolean? {
    override suspend fun invoke(scope: CoroutineScope): Boolean? = adManager.information.isConsentFormAvailable
}
