// Stands in for com.chaos.view.PinView (the PinView library, not served by Maven Central): an
// EditText for a PIN of itemCount digits. The boxes of the real view are not drawn.
package com.chaos.view

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

open class PinView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    private var itemCount = 4

    init {
        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        setItemCount(itemCount)
    }

    /** The number of digits the PIN has; longer input is cut off. */
    fun setItemCount(count: Int) {
        itemCount = count
        filters = arrayOf(InputFilter.LengthFilter(count))
    }

    fun getItemCount(): Int = itemCount
}
