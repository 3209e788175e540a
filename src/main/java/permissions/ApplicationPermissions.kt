package permissions

import android.app.Application
import android.content.Context

/** Holds the application context that permission settings screens are started from. */
class ApplicationPermissions(application: Application) {
    val context: Context = application
}
