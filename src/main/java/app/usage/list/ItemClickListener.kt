/*
 * Forwards a row click to the adapter's clickListener, passing the position and item fixed at
 * construction.
 */
package app.usage.list

import android.view.View
import data.model.AppUsageUI

class ItemClickListener(
    val adapter: UsageAdapter,
    val position: Int,
    val item: AppUsageUI,
) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.clickListener?.invoke(position, item)
    }
}
