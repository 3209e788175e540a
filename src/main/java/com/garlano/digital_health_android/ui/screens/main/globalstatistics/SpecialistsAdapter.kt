/*
 * Shows each specialist's name in a plain TextView row and hands the tapped row's specialist to
 * the listener. ListAdapter diffs each submitted list with Diff, so only changed rows are rebound.
 */
package com.garlano.digital_health_android.ui.screens.main.globalstatistics

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/** Lists specialists by name; a click hands the clicked one to [noteListener]. */
class SpecialistsAdapter(private val noteListener: (SpecialistState) -> Unit) :
    ListAdapter<SpecialistState, SpecialistsAdapter.Holder>(Diff) {

    class Holder(val view: TextView) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder = Holder(TextView(parent.context))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        holder.view.text = item.name
        /**
         * The click listener is set again on every bind, so a recycled row reports the item it
         * shows now.
         */
        holder.view.setOnClickListener { noteListener(item) }
    }

    private object Diff : DiffUtil.ItemCallback<SpecialistState>() {
        /**
         * Rows are matched by name, so two specialists with the same name count as the same item.
         */
        override fun areItemsTheSame(oldItem: SpecialistState, newItem: SpecialistState) = oldItem.name == newItem.name
        override fun areContentsTheSame(oldItem: SpecialistState, newItem: SpecialistState) = oldItem == newItem
    }
}
