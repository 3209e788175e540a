package a9

import android.content.Context
import android.content.ContextWrapper
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import dagger.hilt.android.internal.managers.FragmentComponentManager

/** The context a Hilt fragment hands out: Hilt's fragment context wrapper. */
typealias j_2 = ContextWrapper

/** Wraps the fragment's base context the way Hilt's generated fragments do. */
fun j_2(base: Context?, fragment: Fragment): j_2 = FragmentComponentManager.createContextWrapper(base, fragment)

/** Wraps an inflater's context, so views inflated with it see the fragment. */
fun j_2(inflater: LayoutInflater, fragment: Fragment): j_2 = FragmentComponentManager.createContextWrapper(inflater, fragment)
