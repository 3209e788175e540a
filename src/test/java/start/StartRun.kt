package start

import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command: runs only when -Dstart.screens names a folder, prints the screens
 * the start passed and leaves a PNG of each in that folder.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartRun {
    @Test
    fun openTheApp() {
        val folder = System.getProperty("start.screens")
        assumeTrue("set -Dstart.screens=FOLDER to run the start", !folder.isNullOrEmpty())
        val screens = AppStart.follow(File(folder).absoluteFile)
        println("Screens passed: " + screens.joinToString(" -> "))
        println("PNGs written to " + File(folder).absolutePath)
    }
}
