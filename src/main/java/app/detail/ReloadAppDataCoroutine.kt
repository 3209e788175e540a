/*
 * A suspending wrapper that only calls the view model's reloadAppData.
 */
package app.detail

internal suspend fun AppDetailViewModel.reloadAppDataCoroutine() {
    reloadAppData()
}
