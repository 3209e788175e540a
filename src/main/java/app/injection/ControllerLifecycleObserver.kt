/*
 * Sends the application's controller a start task when the observed owner starts and a stop task
 * when it stops, launching each in GlobalScope without waiting for it.
 */
package app.injection

import kotlinx.coroutines.Dispatchers
import com.garlano.digital_health_android.JalneZoApplication
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Process lifecycle observer that forwards lifecycle events to the application's controller.
 */
class ControllerLifecycleObserver(
    private val application: JalneZoApplication,
) : androidx.lifecycle.DefaultLifecycleObserver {

    override fun onStart(owner: androidx.lifecycle.LifecycleOwner) {
        val controller = application.controller
        // The controller is read on the calling thread, and the start task then runs on the IO
        // dispatcher.
        GlobalScope.launch(Dispatchers.IO) {
            ControllerStartTask(controller).run()
        }
    }

    override fun onStop(owner: androidx.lifecycle.LifecycleOwner) {
        val controller = application.controller
        // With no dispatcher given, this runs on Dispatchers.Default, and nothing orders it after
        // a start task that is still running.
        GlobalScope.launch {
            ControllerStopTask(controller).run()
        }
    }
}
