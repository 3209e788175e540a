package sequences

import android.view.View
import app.view.compat.ViewToGroupMapper

/**
 * Walks a view tree depth first, in pre-order: each view comes before its descendants. Starts from
 * the iterator of the root's children and descends through [ViewToGroupMapper].
 */
class DescendantIterator(rootIterator: Iterator<View>) : Iterator<View> {
    private val stack = ArrayList<Iterator<View>>()
    private var iterator: Iterator<View> = rootIterator

    override fun hasNext(): Boolean = iterator.hasNext()

    override fun next(): View {
        val item = iterator.next()
        val children = ViewToGroupMapper(item)
        if (children != null && children.hasNext()) {
            stack.add(iterator)
            iterator = children
        } else {
            while (!iterator.hasNext() && stack.isNotEmpty()) {
                iterator = stack.removeAt(stack.size - 1)
            }
        }
        return item
    }
}
