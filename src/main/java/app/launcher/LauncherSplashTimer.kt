/*
 * Holds the splash until remote config is fetched and the configured minimum time has passed, then
 * flags the splash finished and sends SplashDoneEvent; the fetch's own duration counts toward that
 * time.
 */
package app.launcher

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.util.concurrent.TimeUnit

class LauncherSplashTimer (val viewModel : LauncherViewModel) : suspend (CoroutineScope) -> Unit
{
    override suspend fun invoke(scope: CoroutineScope)
    {
        val startTime     = System.nanoTime()
        val fetchJob      = scope.launch(Dispatchers.IO, block = LauncherDelayRunner(viewModel))
        // Joining before reading the clock makes the elapsed time include the whole fetch, up to
        // its 5000 ms cap.
        fetchJob.join()
        val endTime       = System.nanoTime() - startTime
        val timeElapsedMs = TimeUnit.NANOSECONDS.toMillis(endTime)
        val splashValue   = viewModel.remoteConfig.remoteConfig.g.d("MAX_TIME_SPLASH")
        // Only a value with source 2 sets the splash time in seconds; otherwise 5 seconds
        val maxTimeMillis = (if (splashValue.b == 2) splashValue.c().toInt() else 5) * 1000L

        (maxTimeMillis - timeElapsedMs)
            .takeIf { it > 0 }
            ?.let { timeToWait ->
                val completedInTime = withContext(Dispatchers.IO, SplashWaitCondition(viewModel))

                // E.g. a 5000 ms limit and a 1200 ms fetch leave 3800 ms; that delay runs only if
                // SplashWaitCondition returned true.
                if (completedInTime) {
                    delay(timeToWait)
                }
            }

        viewModel.apply {
            splashFinished = true
            uiEvents.send(SplashDoneEvent)
        }
    }
}
