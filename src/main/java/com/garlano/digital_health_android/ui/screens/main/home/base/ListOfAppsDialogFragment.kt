/*
 * Shows a non-cancelable dialog listing app usage from ListOfAppsViewModel in a divided
 * RecyclerView, which closes only through its close button. The layout is bound in onCreateDialog
 * and reused as the fragment view. onViewCreated wires the adapter, whose item taps launch
 * NavigateToAppDetailJob, and starts CollectAppsOnLifecycleJob with this fragment;
 * observeAppsState gives outside code access to the private collectApps. Each emission of the view
 * model's args replaces the adapter's list, and the adapter is dropped when the view is destroyed.
 */
package com.garlano.digital_health_android.ui.screens.main.home.base

import app.home.tasks.TaskListEntryPoint
import components.HiltDialogFragment
import app.usage.list.UsageAdapter
import android.app.Dialog
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.DividerItemDecoration
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint
import androidx.lifecycle.viewModelScope
import app.home.tasks.CollectAppsOnLifecycleJob
import app.home.tasks.ListOfAppsViewModel
import app.home.tasks.NavigateToAppDetailJob
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.launch
import screen.time.tracker.digital.health.R
import screen.time.tracker.digital.health.databinding.DialogFragmentListOfAppsBinding

@AndroidEntryPoint
class ListOfAppsDialogFragment() : HiltDialogFragment(TaskListEntryPoint::class.java) {

    private var binding: DialogFragmentListOfAppsBinding? = null

    /**
     * Field-injected by Hilt under the named qualifier before any view callback runs; both fonts
     * are passed to UsageAdapter.
     */
    @Inject
    @Named("mediumFont")
    lateinit var mediumFont: Typeface

    @Inject
    @Named("semiBoldFont")
    lateinit var semiBoldFont: Typeface

    var adapter: UsageAdapter? = null

    val viewModel: ListOfAppsViewModel by viewModels()


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view =
            layoutInflater.inflate(R.layout.dialog_fragment_list_of_apps, null, false)
        binding = DialogFragmentListOfAppsBinding.bind(view)
        val materialBuilder = MaterialAlertDialogBuilder(requireContext())
        materialBuilder
            .setView(binding!!.root)
            .setCancelable(false)
        // Also set on the fragment, because DialogFragment applies its own cancelable flag to the
        // dialog; with both set to false, back presses and outside touches do not close it.
        isCancelable = false

        val dialog = materialBuilder.create()
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val windowParams = dialog.window?.attributes
        windowParams?.windowAnimations = R.style.DialogAnimation

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Non-null here because onCreateDialog has already run and set the binding.
        val binding = binding!!
        adapter = UsageAdapter(semiBoldFont, mediumFont) { _, app ->
            // A tapped app opens its detail for the day or week the list shows.
            viewModel.viewModelScope.launch { NavigateToAppDetailJob(viewModel, app).run() }
        }
        with(binding.mostUsedAppsRv) {
            layoutManager = LinearLayoutManager(requireContext())
            addItemDecoration(
                DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
            )
            // Qualified because inside this with block a bare adapter means the RecyclerView's own
            // property.
            adapter = this@ListOfAppsDialogFragment.adapter
        }

        // Releases the list adapter together with the dialog's view
        viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                binding.mostUsedAppsRv.adapter = null
                adapter = null
            }
        })

        this.binding!!.closeBtn.setOnClickListener {
            dismiss()
        }

        lifecycleScope.launch {
            // Collects while the dialog's view is at least created, and stops with it.
            CollectAppsOnLifecycleJob(this@ListOfAppsDialogFragment).run()
        }
    }

    private suspend fun collectApps() {
        // Each new args value replaces the whole list with its apps in reverse order, for example
        // [a, b, c] shows as c, b, a; a null args or null apps passes null to submitList.
        viewModel.args.collect {
            adapter?.submitList(it?.apps?.reversed())
        }
    }

    /**
     * Lets code outside the class run the private collectApps for a given fragment.
     */
    companion object {
        /** Shows the ranking the dialog was opened with, for as long as the caller collects. */
        @JvmStatic
        suspend fun observeAppsState(fragment: ListOfAppsDialogFragment) = fragment.collectApps()
    }
}
