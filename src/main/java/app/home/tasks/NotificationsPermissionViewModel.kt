/*
 * Holds the notification access checker and a rendezvous channel of PermissionGrantedEvent, which
 * is exposed as a flow.
 */
package app.home.tasks

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import permissions.NotificationsAccessPermissionChecker

class NotificationsPermissionViewModel(
    val permissionChecker: NotificationsAccessPermissionChecker
) : ViewModel() {

    val eventChannel: Channel<PermissionGrantedEvent> = Channel()
    /**
     * Because of receiveAsFlow, each event reaches only one collector, even when several are
     * collecting.
     */
    val events: Flow<PermissionGrantedEvent> = eventChannel.receiveAsFlow()
}
