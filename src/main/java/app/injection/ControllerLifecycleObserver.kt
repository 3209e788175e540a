package app.injection

import F9.A0_2
import com.garlano.digital_health_android.JalneZoApplication
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Process lifecycle observer that forwards lifecycle events to the application's controller.
 */
class ControllerLifecycleObserver(
    private val application: JalneZoApplication,
) : androidx.lifecycle.e_2 {

    /**
     * Start and stop each launch their own coroutine, on different dispatchers. A quick start and
     * stop can therefore run their tasks in either order.
     */
    override fun b(owner: androidx.lifecycle.C_2) {
        val controller = application.controller
        GlobalScope.launch(A0_2.a) {
            ControllerStartTask(controller).run()
        }
    }

    override fun f(owner: androidx.lifecycle.C_2) {
        val controller = application.controller
        GlobalScope.launch {
            ControllerStopTask(controller).run()
        }
    }
}
