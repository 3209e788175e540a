package logging

import trees.LogTree

import android.util.Log

/**
 * The app's logger: errors go to the device log under the tag "Logger".
 */
object Logger {
    /** The tree planted at start, if any. */
    @Volatile
    var installedTree: LogTree? = null
        private set

    /** Installs the tree: the log registry then passes messages from the tree's priority up. */
    @JvmStatic
    fun plant(tree: LogTree) {
        installedTree = tree
        LoggerRegistry.logger.minPriority = tree.minPriority
    }

    @JvmStatic
    fun error(message: String, throwable: Throwable?) {
        Log.e("Logger", message, throwable)
    }
}
