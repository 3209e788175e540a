package app.view.compat

import android.graphics.Rect
import android.view.VelocityTracker
import android.view.ViewConfiguration
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.TextView
import android.window.BackEvent

/**
 * Get the AccessibilityNodeInfo action for scrolling in a specific direction.
 */
fun getScrollInDirectionAction(): AccessibilityNodeInfo.AccessibilityAction {
    return AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_IN_DIRECTION
}

/**
 * Get the axis velocity for a motion event axis.
 */
fun getAxisVelocity(
    tracker: VelocityTracker,
    axis: Int,
): Float {
    // Reads the value from the last computeCurrentVelocity call, so call that on the tracker
    // first.
    return tracker.getAxisVelocity(axis)
}

/**
 * Get the bounds of a node in the window's coordinate system.
 */
fun getBoundsInWindow(
    info: AccessibilityNodeInfo,
    rect: Rect,
) {
    // Writes into the caller's rect in place rather than returning a new one.
    info.getBoundsInWindow(rect)
}

/**
 * Get the container title of an accessibility node info.
 */
fun getContainerTitle(info: AccessibilityNodeInfo): CharSequence? {
    return info.containerTitle
}

/**
 * Get the maximum scaled fling velocity for a specific source and axis.
 */
fun getScaledMaximumFlingVelocity(
    configuration: ViewConfiguration,
    deviceId: Int,
    source: Int,
    axis: Int,
): Int {
    // Result is in pixels per second for the given device, input source and motion axis.
    return configuration.getScaledMaximumFlingVelocity(deviceId, source, axis)
}

/**
 * Get the minimum scaled fling velocity for a specific source and axis.
 */
fun getScaledMinimumFlingVelocity(
    configuration: ViewConfiguration,
    deviceId: Int,
    source: Int,
    axis: Int,
): Int {
    return configuration.getScaledMinimumFlingVelocity(deviceId, source, axis)
}

/**
 * Check if data in a node is sensitive and should be hidden from screen readers or other accessibility services.
 */
fun isAccessibilityDataSensitive(info: AccessibilityNodeInfo): Boolean {
    return info.isAccessibilityDataSensitive
}

/**
 * Get the progress of the swipe gesture triggering the back event.
 */
fun getBackEventProgress(backEvent: BackEvent): Float {
    // Progress runs from 0 at gesture start to 1 at a full swipe.
    return backEvent.progress
}

/**
 * Set text line height in a specific unit.
 */
fun setTextLineHeight(
    view: TextView,
    unit: Int,
    value: Float,
) {
    // The unit is a TypedValue COMPLEX_UNIT_ constant, such as sp or px.
    view.setLineHeight(unit, value)
}

/**
 * Get the edge on the touch screen where the swipe from back gesture starts.
 */
fun getBackEventSwipeEdge(backEvent: BackEvent): Int {
    // Returns BackEvent.EDGE_LEFT or BackEvent.EDGE_RIGHT.
    return backEvent.swipeEdge
}

/**
 * Get the x screen coordinate where the touch event in the back gesture was received.
 */
fun getBackEventTouchX(backEvent: BackEvent): Float {
    return backEvent.touchX
}

/**
 * Get the y screen coordinate where the touch event in the back gesture was received.
 */
fun getBackEventTouchY(backEvent: BackEvent): Float {
    return backEvent.touchY
}
