/*
 * Builds a Material alert dialog that shows an inflated layout, has one OK button and no title,
 * and uses a custom window animation. The binding is created in onCreateDialog and returned again
 * by onCreateView, so onCreateView depends on onCreateDialog having run first.
 */
package com.garlano.digital_health_android.ui.screens.onboarding.base

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import screen.time.tracker.digital.health.R
import screen.time.tracker.digital.health.databinding.DialogFragmentProceedWithoutPermissionsBinding

class ProceedWithoutPermissionsDialog: DialogFragment() {

    private var binding: DialogFragmentProceedWithoutPermissionsBinding? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        super.onCreateDialog(savedInstanceState)

        // Inflated with no parent because the alert dialog supplies the container through setView.
        binding = DialogFragmentProceedWithoutPermissionsBinding.inflate(layoutInflater, null, false)

        val builder = MaterialAlertDialogBuilder(requireContext(), R.style.CustomDialogTheme).run {
            this.setView(binding!!.root)
            // The empty listener still closes the dialog, since alert dialog buttons dismiss it by
            // default after the click.
            this.setPositiveButton(android.R.string.ok) { _, _ ->
            }
            create()
        }

        // Runs on the created dialog before it is shown.
        builder.requestWindowFeature(Window.FEATURE_NO_TITLE).apply {
            builder.window?.attributes?.windowAnimations = R.style.DialogAnimation
        }

        return builder
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? = binding!!.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }
}
