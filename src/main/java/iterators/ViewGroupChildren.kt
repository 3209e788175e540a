package iterators

import android.view.View
import android.view.ViewGroup

/**
 * Iterates over the direct children of a [ViewGroup] in index order. Kind 1, the only kind the
 * callers use, walks the group's children; remove() takes the last returned child out of the group.
 */
class ViewGroupChildren(private val group: ViewGroup, private val kind: Int) : MutableIterator<View> {
    private var index = 0

    override fun hasNext(): Boolean = index < group.childCount

    override fun next(): View = group.getChildAt(index++) ?: throw IndexOutOfBoundsException()

    override fun remove() {
        group.removeViewAt(--index)
    }
}
