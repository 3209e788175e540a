package M6

import com.google.android.material.textfield.TextInputLayout

/** Material's clear-text end icon under its shrunk name; Material keeps its own delegate private. */
class e_2(private val layout: TextInputLayout) {
    /** Shows or hides the clear-text icon (short name t). */
    fun t(visible: Boolean) {
        layout.isEndIconVisible = visible
    }
}
