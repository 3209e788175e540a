/*
 * Builds the settings screen from the root_preferences XML and wires it to SettingsViewModel. Once
 * the view exists, it wraps the root in FragmentSettingsBinding, gives five preferences listener
 * codes 0 to 4 and the two toolbar buttons codes 0 and 1, and shows the app version as a summary.
 * View model state is then collected into SettingsStateCollector for as long as the view lifecycle
 * lasts.
 */
package com.garlano.digital_health_android.ui.screens.main.settings

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import bindings.FragmentSettingsBinding
import dagger.hilt.android.AndroidEntryPoint
import ui.binding.ListContainerBinding
import factories.HiltViewModelFactoryHelper
import kotlinx.coroutines.launch
import screen.time.tracker.digital.health.R
import app.settings2.SettingsClickListener
import app.settings2.SettingsPreferenceClickListener
import settings.SettingsStateCollector
import app.settings2.SettingsViewModel
import viewbinding.ChildViewFinder

/**
 * Settings fragment
 */
@AndroidEntryPoint
class SettingsFragment : Hilt_SettingsFragment() {
    /**
     * Null until onViewCreated builds it from the inflated view.
     */
    var binding: FragmentSettingsBinding? = null

    val viewModel: SettingsViewModel by viewModels()

    override fun onCreatePreferences(
        savedInstanceState: Bundle?,
        rootKey: String?
    ) {
        addPreferencesFromResource(R.xml.root_preferences)
    }

    /**
     * Looks the preference up by the key string behind resId and throws a RuntimeException naming
     * the key when it is not in the hierarchy, so a missing key fails as soon as the view is
     * created.
     */
    fun requirePreference(resId: Int): Preference {
        val key = getString(resId)
        return findPreference<Preference>(key)
            ?: throw RuntimeException("Could not find preference with key \"" + key + "\"")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The content child must exist under the root; otherwise this throws and names the missing
        // ID resource.
        val list = ChildViewFinder.findChildViewById<View>(
            R.id.content,
            view
        ) ?: throw NullPointerException("Missing required view with ID: " +
            view.getResources()
                .getResourceName(R.id.content)
        )
        val listBinding = ListContainerBinding.bind(list)
        // Casts the root to ConstraintLayout, so a different root type throws ClassCastException.
        this.binding = FragmentSettingsBinding(13, view as ConstraintLayout, listBinding)
        // Codes 0 to 4 run in order: rate app, share, privacy policy, terms, contact us.
        requirePreference(R.string.pref_key_rate_app).onPreferenceClickListener =
            SettingsPreferenceClickListener(this, 0)
        requirePreference(R.string.pref_key_share).onPreferenceClickListener =
            SettingsPreferenceClickListener(this, 1)
        requirePreference(R.string.pref_key_privacy_policy).onPreferenceClickListener =
            SettingsPreferenceClickListener(this, 2)
        requirePreference(R.string.pref_key_terms_conditions).onPreferenceClickListener =
            SettingsPreferenceClickListener(this, 3)
        requirePreference(R.string.pref_key_contact_us).onPreferenceClickListener =
            SettingsPreferenceClickListener(this, 4)
        // The summary shows the version string returned by HiltViewModelFactoryHelper.
        val appVersionPref = requirePreference(R.string.pref_key_app_version)
        val appVersion = HiltViewModelFactoryHelper.getAppVersion(requireContext())
        appVersionPref.setSummary(appVersion)
        val binding = binding
        val content = binding!!.contentBinding
        // Toolbar clicks use SettingsClickListener, which has its own codes: 0 for navigation and
        // 1 for the action button.
        content.toolbarBinding.navigationButton.setOnClickListener(
            SettingsClickListener(this, 0)
        )
        content.toolbarBinding.actionButton.setOnClickListener(
            SettingsClickListener(this, 1)
        )
        // State is collected until the view's lifecycleScope ends.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state.collect(SettingsStateCollector(this@SettingsFragment))
        }
    }
}
