// Stand-in for Firebase data transport's schedule callback: told null on success, else the failure.
package transport.callback

fun interface ScheduleCallback {
    fun onSchedule(error: Exception?)
}
