/*
 * MRAID ad view that holds an optional close callback and an optional orientation callback, and
 * gets its controller from the shared provider returned by u_2.b().
 */
package adapter.listener

import android.content.Context
import android.util.AttributeSet

import callbacks.NoArgCallback
import callbacks.TwoArgCallback

import com.criteo.publisher.u_2

import mraid.MraidAdView
import mraid.MraidController

class OrientationAwareView(
    context: Context,
    attributeSet: AttributeSet?
): MraidAdView(context,attributeSet){
    /**
     * Starts as null and changes only through setOnCloseRequestedListener, because the setter is
     * private.
     */
    var closeRequestedListener: NoArgCallback? = null
        private set

    /**
     * Starts as null and changes only through setOnOrientationRequestedListener; callers must
     * handle null, since nothing sets it on construction.
     */
    var orientationRequestedListener: TwoArgCallback? = null
        private set

    /**
     * Passes selector 2 and this view to the provider and returns the result.
     */
    override fun createController(): MraidController {
        val dependencyProvider = u_2.b()
        return (dependencyProvider.n(2, this))
    }

    fun setOnCloseRequestedListener(onCloseRequestedListener: NoArgCallback) {
        closeRequestedListener = onCloseRequestedListener
    }

    fun setOnOrientationRequestedListener(onOrientationRequestedListener: TwoArgCallback) {
        orientationRequestedListener = onOrientationRequestedListener
    }
}
