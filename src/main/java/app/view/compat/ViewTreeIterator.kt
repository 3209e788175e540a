package app.view.compat

import android.view.View
import android.view.ViewGroup
import iterators.ViewGroupChildren
import sequences.DescendantIterator

/**
 * Recursively iterates through the view hierarchy, yielding each [View].
 */
suspend fun SequenceScope<View>.ViewTreeIterator(view: View) {
    // Pre-order: each view is yielded before any of its descendants.
    yield(view)
    if (view is ViewGroup) {
        yieldAll(DescendantIterator(ViewGroupChildren(view, 1)))
    }
}
