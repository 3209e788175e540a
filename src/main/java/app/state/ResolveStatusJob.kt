/*
 * Resolves the app category for name. A stored value is preferred; otherwise the category is
 * fetched and then stored. All store work runs on the repository's dispatcher.
 */
package app.state

import app.store.AppCategoryRepository
import app.usage2.ReplaceAppUsageCoroutine
import app.usage2.clearAppUsage
import app.usage2.UsageRepository
import kotlinx.coroutines.withContext

class ResolveStatusJob(private val source: ScreenHolder, private val name: String) {

    private val vm: UsageRepository = source.state
    private val apiClient: AppCategoryRepository = source.repository

    /**
     * The stored string must name an AppCategory constant, or valueOf throws
     * IllegalArgumentException. Storing category.name keeps this round trip matching.
     */
    suspend fun resolve(): AppCategory {
        // A category stored locally wins; otherwise it is fetched and stored.
        withContext(vm.dispatcher) { clearAppUsage(vm, name) }?.let { stored: String ->
            return AppCategory.valueOf(stored)
        }
        // getOrNull turns a failed fetch into null, so a failure falls through to the default.
        apiClient.fetchCategory(name).getOrNull()?.let { category: AppCategory ->
            withContext(vm.dispatcher) { vm.ReplaceAppUsageCoroutine(category.name, name) }
            return category
        }
        // A failed or empty fetch returns OTHER without storing it, so the next call fetches
        // again.
        return AppCategory.OTHER
    }

}
