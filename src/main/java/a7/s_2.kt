package a7

import android.app.PendingIntent
import android.content.Context
import android.os.Bundle
import androidx.navigation.NavDeepLinkBuilder
import com.garlano.digital_health_android.ui.screens.MainActivity
import screen.time.tracker.digital.health.R

/**
 * NavDeepLinkBuilder under its short name, as the report notifications use it: q sets the app's
 * navigation graph, s the main activity, r the destination, p its arguments, j builds the tap.
 */
class s_2(context: Context) {
    private val builder = NavDeepLinkBuilder(context)

    fun q() = builder.setGraph(R.navigation.nav_graph)

    fun s() = builder.setComponentName(MainActivity::class.java)

    fun p(args: Bundle?) = builder.setArguments(args)

    fun j(): PendingIntent = builder.createPendingIntent()

    companion object {
        @JvmStatic
        fun r(link: s_2, destinationId: Int) = link.builder.setDestination(destinationId)
    }
}
