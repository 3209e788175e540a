package M6

import android.widget.AutoCompleteTextView
import com.google.android.material.internal.CheckableImageButton
import com.google.android.material.textfield.TextInputLayout

/**
 * Material's drop-down end icon under its shrunk name, for the field's text view (h); m keeps the
 * popup state last shown on the icon. Material keeps its own delegate private.
 */
class l_2(private val layout: TextInputLayout, @JvmField val h: AutoCompleteTextView) {
    @JvmField var m = false

    /** Checks the icon while the drop-down is open (short name t). */
    fun t(checked: Boolean) {
        layout.findViewById<CheckableImageButton>(com.google.android.material.R.id.text_input_end_icon)?.isChecked = checked
    }
}
