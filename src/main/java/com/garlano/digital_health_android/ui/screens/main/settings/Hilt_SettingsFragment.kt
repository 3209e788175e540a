package com.garlano.digital_health_android.ui.screens.main.settings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceFragmentCompat
import app.settings2.SettingsEntryPoint
import components.FragmentHilt
import components.GeneratedComponentInterface

/**
 * Hilt base of SettingsFragment: the fragment bases' Hilt code ([FragmentHilt]: the fragment
 * component, which must serve this fragment, the wrapped context and the Hilt view-model factory) on
 * a PreferenceFragmentCompat.
 */
abstract class Hilt_SettingsFragment : PreferenceFragmentCompat(), GeneratedComponentInterface {
    private val hilt = FragmentHilt(this, SettingsEntryPoint::class.java)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        hilt.attached(super.getContext())
    }

    override fun getContext(): Context? = hilt.context(super.getContext())

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater =
        hilt.inflater(super.onGetLayoutInflater(savedInstanceState))

    override fun generatedComponent(): Any = hilt.generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = hilt.factory(super.defaultViewModelProviderFactory)
}
