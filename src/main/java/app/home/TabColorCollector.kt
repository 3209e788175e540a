/*
 * Restyles the two title tabs for each TabEvent from a flow, then switches the fragment's tab
 * state. TabEventActive gives secondView the active drawable and text color, gives firstView the
 * inactive pair, and calls activateTab. TabEventInactive swaps the pairs and calls deactivateTab,
 * and other events change nothing.
 */
package app.home

import android.graphics.drawable.Drawable
import app.home.TabEvent.*
import com.garlano.digital_health_android.ui.screens.main.home.HomeFragment
import kotlinx.coroutines.flow.FlowCollector

class TabColorCollector(
    private val fragment: HomeFragment,
    private val activeBackground: Drawable,
    private val activeTextColor: Int,
    private val inactiveBackground: Drawable,
    private val inactiveTextColor: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A value that is not a TabEvent fails this cast. The binding must be non-null, so events
        // must arrive while the view exists.
        val event = value as TabEvent
        fragment.binding!!.run {
            titleBinding.run {
                when (event) {
                    TabEventActive -> {
                        secondView.background = activeBackground
                        secondView.setTextColor(activeTextColor)
                        firstView.background = inactiveBackground
                        firstView.setTextColor(inactiveTextColor)
                        HomeFragment.activateTab(fragment)
                    }
                    TabEventInactive -> {
                        secondView.background = inactiveBackground
                        secondView.setTextColor(inactiveTextColor)
                        firstView.background = activeBackground
                        firstView.setTextColor(activeTextColor)
                        HomeFragment.deactivateTab(fragment)
                    }
                    else -> Unit
                }
            }
        }
    }
}
