package callbacks

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

/**
 * Item callback of the usage lists: two rows are the same item when [isSameItem] says so, and
 * their contents are the same when they are equal.
 */
abstract class ActivityUtils : DiffUtil.ItemCallback<Any>() {

    abstract fun isSameItem(oldItem: Any, newItem: Any): Boolean

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = isSameItem(oldItem, newItem)

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
}
