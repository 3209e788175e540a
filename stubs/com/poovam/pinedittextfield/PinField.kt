// Stand-in for the PinEditTextField library's PinField (not served by the registry): an EditText of
// a fixed number of characters that tells its listener once they are all entered.
package com.poovam.pinedittextfield

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

open class PinField @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {

    interface OnTextCompleteListener {
        /** Returns true to close the keyboard. */
        fun onTextComplete(enteredText: String): Boolean
    }

    var numberOfFields = 4
        set(value) {
            field = value
            filters = arrayOf(InputFilter.LengthFilter(value))
        }

    private var listener: OnTextCompleteListener? = null

    init {
        numberOfFields = 4
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                if (s != null && s.length == numberOfFields) {
                    if (listener?.onTextComplete(s.toString()) == true) clearFocus()
                }
            }
        })
    }

    fun setOnTextCompleteListener(listener: OnTextCompleteListener?) {
        this.listener = listener
    }
}
