/*
 * Runs the store page category lookup for a package on the injected dispatcher and returns the
 * fetcher's Result unchanged.
 */
package app.store

import app.state.AppCategory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class AppCategoryRepository(
    private val dispatcher: CoroutineDispatcher
) {

    suspend fun fetchCategory(packageName: String): Result<AppCategory> = withContext(dispatcher) {
        AppCategoryFetcher(packageName).fetch()
    }

}
