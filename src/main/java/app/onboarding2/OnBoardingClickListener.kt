/*
 * Routes clicks by kind, casting target and owner to the types each branch expects; a mismatched
 * pair throws ClassCastException on click.
 */
package app.onboarding2

import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.binding.IncludedLayouts
import app.usage.list.UsageAdapter
import data.model.AppUsageUI
import com.garlano.digital_health_android.ui.screens.onboarding.pagetwo.OnBoardingPageTwoFragment
import com.criteo.publisher.CloseButton
import com.criteo.publisher.l_2
import com.inmobi.media.N7_2
import com.inmobi.media.m7_2
import com.poovam.pinedittextfield.LinePinField
import kotlinx.coroutines.launch

class OnBoardingClickListener(
    private val kind: Int,
    private val target: Any,
    private val owner: Any,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val binding = target as IncludedLayouts
                val fragment = owner as OnBoardingPageTwoFragment
                val text = (binding.primaryView as LinePinField).text.toString()
                // Empty or non-numeric pin text gives null, which the submitter reports as
                // NoBirthYear.
                val year = text.toIntOrNull()
                val vm = fragment.viewModel
                // Runs in the view model's scope, so it continues after the click and stops when
                // the view model is cleared.
                vm.viewModelScope.launch { BirthYearSubmitter(year, vm).run() }
            }
            1 -> {
                val holder = target as RecyclerView.ViewHolder
                val adapter = owner as UsageAdapter
                val position = holder.bindingAdapterPosition
                // NO_POSITION appears while the holder is detached or its item was removed;
                // indexing the list with it would fail.
                if (position != RecyclerView.NO_POSITION) {
                    val item = adapter.differ.currentList.get(position)
                    adapter.clickListener?.invoke(Integer.valueOf(position), item as AppUsageUI)
                }
            }
            2 -> {
                val closeButton = target as CloseButton
                val listener = owner as l_2
                // The close button's listener is removed before the call below, so later taps no
                // longer reach this listener.
                closeButton.setOnClickListener(null)
                listener.e(z4.c(listener, 0))
            }
            else -> {
                N7_2.a(target as N7_2, owner as m7_2, v)
            }
        }
    }
}
