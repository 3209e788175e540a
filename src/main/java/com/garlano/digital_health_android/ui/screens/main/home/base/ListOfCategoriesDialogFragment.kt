/*
 * Shows a cancelable dialog listing category usage from CategoriesListViewModel in a divided
 * RecyclerView, with a close button as another way out. The layout binding is created in
 * onCreateDialog and reused as the fragment view, so the dialog must be built first. onViewCreated
 * sets up a UsageAdapter with no tap handler and starts CategoriesDialogCollector;
 * observeCategoriesState gives outside code access to the private collectCategories. The adapter
 * is cleared when the view is destroyed.
 */
package com.garlano.digital_health_android.ui.screens.main.home.base

import app.home.tasks.TaskEditorEntryPoint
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
import app.home.tasks.CategoriesDialogCollector
import app.home.tasks.CategoriesListViewModel
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.launch
import screen.time.tracker.digital.health.R
import screen.time.tracker.digital.health.databinding.DialogFragmentListOfCategoriesBinding

@AndroidEntryPoint
class ListOfCategoriesDialogFragment() : HiltDialogFragment(TaskEditorEntryPoint::class.java) {

    private var binding: DialogFragmentListOfCategoriesBinding? = null

    @Inject
    @Named("mediumFont")
    lateinit var mediumFont: Typeface

    @Inject
    @Named("semiBoldFont")
    lateinit var semiBoldFont: Typeface

    var adapter: UsageAdapter? = null

    val viewModel: CategoriesListViewModel by viewModels()


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view =
            layoutInflater.inflate(R.layout.dialog_fragment_list_of_categories, null, false)

        binding = DialogFragmentListOfCategoriesBinding.bind(view)

        val materialBuilder = MaterialAlertDialogBuilder(requireContext())
        materialBuilder.setView(binding!!.root)
            .setCancelable(true)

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
        super.onViewCreated(view, savedInstanceState)
        // Set in onCreateDialog, which DialogFragment runs before the view callbacks; the destroy
        // observer below captures this local copy.
        val binding = binding!!

        // Created with no click callback, unlike the apps dialog.
        adapter = UsageAdapter(semiBoldFont, mediumFont)
        with(binding.mostUsedCategoriesRv) {
            layoutManager = LinearLayoutManager(requireContext())
            addItemDecoration(
                DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
            )
            // Qualified because a bare adapter inside this with block refers to the RecyclerView's
            // own property.
            adapter = this@ListOfCategoriesDialogFragment.adapter
        }

        // Releases the list adapter together with the dialog's view
        viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                binding.mostUsedCategoriesRv.adapter = null
                adapter = null
            }
        })

        this.binding!!.closeBtn.setOnClickListener {
            dismiss()
        }

        lifecycleScope.launch {
            // Collects while the dialog's view is at least created, and stops with it.
            CategoriesDialogCollector(this@ListOfCategoriesDialogFragment).collect()
        }
    }

    private suspend fun collectCategories() {
        // Each emission replaces the list with its categories in reverse order, for example [x, y,
        // z] shows as z, y, x; a null value or null categories passes null to submitList.
        viewModel.categories.collect {
            adapter?.submitList(it?.categories?.reversed())
        }
    }

    /**
     * Lets code outside the class run the private collectCategories for a given fragment.
     */
    companion object {
        /** Shows the ranking the dialog was opened with, for as long as the caller collects. */
        @JvmStatic
        suspend fun observeCategoriesState(fragment: ListOfCategoriesDialogFragment) = fragment.collectCategories()
    }
}
