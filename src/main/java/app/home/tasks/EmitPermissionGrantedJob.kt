/*
 * Sends PermissionGrantedEvent only when the checker reports access granted. send suspends until a
 * collector receives the event.
 */
package app.home.tasks

internal class EmitPermissionGrantedJob(private val viewModel: NotificationsPermissionViewModel) {

    suspend fun run() {
        if (viewModel.permissionChecker.isGranted()) {
            viewModel.eventChannel.send(PermissionGrantedEvent)
        }
    }
}
