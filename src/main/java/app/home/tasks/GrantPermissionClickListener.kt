/*
 * Handles a button click on the notification permission dialog and picks its action by type. The
 * dialog and which arguments are ignored. Dismissing allows state loss, so the dialog can close
 * even after its state was saved.
 */
package app.home.tasks

import android.content.DialogInterface
import android.content.Intent
import com.garlano.digital_health_android.ui.screens.main.home.base.GrantNotificationsPermissionDialogFragment

class GrantPermissionClickListener(
    private val fragment: GrantNotificationsPermissionDialogFragment,
    private val type: Int,
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (type) {
            // 0 opens the notification listener settings, any other type dismisses the dialog.
            0 -> {
                // Reading value creates the Lazy helper on first use, and the helper supplies the
                // application used below.
                val navigator = fragment.permissionHelper.value
                val intent = Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS")
                // The activity is started from an Application context rather than an Activity, and
                // Android refuses such a start unless FLAG_ACTIVITY_NEW_TASK is set.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                navigator.application.startActivity(intent)
            }
            else -> fragment.dismissAllowingStateLoss()
        }
    }
}
