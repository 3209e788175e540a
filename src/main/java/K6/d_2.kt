package K6

import com.google.android.material.sidesheet.SideSheetBehavior

/**
 * Material's side-sheet settle step under its shrunk name: the behaviour (e) settling towards a
 * target state (b), and whether the step is posted (c). Material keeps its own tracker private.
 */
class d_2(@JvmField val e: SideSheetBehavior<*>, @JvmField var b: Int) {
    @JvmField var c = false
}
