// Stand-in for the PinEditTextField library's LinePinField: the pin field drawn as lines; here a
// plain PinField.
package com.poovam.pinedittextfield

import android.content.Context
import android.util.AttributeSet

class LinePinField @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : PinField(context, attrs)
