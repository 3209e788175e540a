package components

import android.content.Context
import android.content.ContextWrapper
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import dagger.hilt.android.internal.managers.FragmentComponentManager

/** The context a Hilt fragment hands out: Hilt's fragment context wrapper. */
typealias FragmentContextWrapper = ContextWrapper

/** Wraps the fragment's base context the way Hilt's generated fragments do. */
fun FragmentContextWrapper(base: Context?, fragment: Fragment): FragmentContextWrapper =
    FragmentComponentManager.createContextWrapper(base, fragment)

/** Wraps an inflater's context, so views inflated with it see the fragment. */
fun FragmentContextWrapper(inflater: LayoutInflater, fragment: Fragment): FragmentContextWrapper =
    FragmentComponentManager.createContextWrapper(inflater, fragment)
