package concurrent

import android.os.StrictMode

/** The priority and StrictMode policy a pool's threads run commands with. */
class ThreadSettings(val priority: Int, val threadPolicy: StrictMode.ThreadPolicy?)
