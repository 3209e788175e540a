package i1

import android.content.Context
import dagger.hilt.android.flags.FragmentGetContextFix

/** Hilt's fragment getContext flag under a short name. */
object e_2 {
    @JvmStatic
    fun V(context: Context?): Boolean = FragmentGetContextFix.isFragmentGetContextFixDisabled(context)
}
