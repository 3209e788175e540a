package holder

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** A row of [adapter] holding the binding of its views. */
class BindingViewHolder<T : ViewBinding>(
    val adapter: RecyclerView.Adapter<*>,
    val binding: T,
) : RecyclerView.ViewHolder(binding.root)
