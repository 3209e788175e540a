/*
 * Wraps the view model's permission sync so it can be started as a job object.
 */
package app.overview

class PermissionSyncJob(private val viewModel: OverviewViewModel) {
    suspend fun run() = viewModel.syncPermissions()
}
