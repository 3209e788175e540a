/*
 * Shows a Material dialog built from a bound layout, with a grant button handled by
 * GrantPermissionClickListener and a not-now button that only dismisses. The binding is inflated
 * in onCreateDialog and handed back as the fragment view in onCreateView, so the dialog must be
 * created first. Each onStart launches EmitPermissionGrantedJob on the view model's scope, and
 * onViewCreated collects the view model's events, closing the dialog on every one.
 */
package com.garlano.digital_health_android.ui.screens.main.home.base

import app.home.tasks.TasksEntryPoint
import components.HiltDialogFragment
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint
import app.home.tasks.DialogFactoryProvider
import app.home.tasks.EmitPermissionGrantedJob
import app.home.tasks.GrantPermissionClickListener
import app.home.tasks.NotificationsPermissionViewModel
import app.home.tasks.PermissionGrantedEvent
import permissions.NotificationSettingsNavigator
import kotlinx.coroutines.launch
import screen.time.tracker.digital.health.R
import screen.time.tracker.digital.health.databinding.DialogFragmentGrantNotificationsPermissionBinding

@AndroidEntryPoint
class GrantNotificationsPermissionDialogFragment : HiltDialogFragment(TasksEntryPoint::class.java) {
    private var binding: DialogFragmentGrantNotificationsPermissionBinding? = null
    val viewModel: NotificationsPermissionViewModel by viewModels()
    /**
     * Held as a Lazy rather than used as a delegate, so callers read it through value; the first
     * read runs DialogFactoryProvider and casts the result, throwing ClassCastException if it is
     * not a NotificationSettingsNavigator.
     */
    val permissionHelper = lazy {
        DialogFactoryProvider(this, 0).invoke() as NotificationSettingsNavigator
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view =
            layoutInflater.inflate(R.layout.dialog_fragment_grant_notifications_permission, null, false)
        // Kept in a field because onCreateView returns this same root, and DialogFragment builds
        // the dialog before it asks for the view.
        binding = DialogFragmentGrantNotificationsPermissionBinding.bind(view)
        val materialBuilder = MaterialAlertDialogBuilder(requireContext(), R.style.CustomDialogTheme)
        materialBuilder.setView(binding!!.root)
            .setPositiveButton(R.string.TRANS_GRANT, GrantPermissionClickListener(this, 0))
            .setNegativeButton(R.string.TRANS_NOT_NOW
            ) { _, _ ->
                dismiss()
            }

        val dialog = materialBuilder.create()
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val windowParams = dialog.window?.attributes
        // Null-safe: when the dialog has no window, no animation style is set.
        windowParams?.windowAnimations = R.style.DialogAnimation

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return binding!!.root
    }

    override fun onStart() {
        super.onStart()
        val viewModel = viewModel
        // viewModelScope outlives the fragment's view, so onStop does not cancel this job, and a
        // new one starts on every onStart, for example after returning from another screen.
        viewModel.viewModelScope.launch {
            EmitPermissionGrantedJob(viewModel).run()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycleScope.launch {
            // Uses the fragment's own lifecycle, not the view's; any event closes the dialog, and
            // dismissAllowingStateLoss does not throw when state is already saved.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.events.collect {
                    dismissAllowingStateLoss()
                }
            }
        }
    }
}
