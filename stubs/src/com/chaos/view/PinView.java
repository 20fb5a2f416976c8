// Stand-in for com.chaos.view.PinView (the PinView library, not served on Maven Central): a numeric
// input of itemCount digits. The library draws one box per digit; this replacement is a plain edit text
// that takes at most itemCount digits.
package com.chaos.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class PinView extends AppCompatEditText {
    private int itemCount = 4;

    public PinView(Context context) {
        this(context, null);
    }

    public PinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setItemCount(itemCount);
    }

    /** The number of digits the PIN has; longer input is cut. */
    public void setItemCount(int count) {
        itemCount = count;
        setFilters(new InputFilter[] {new InputFilter.LengthFilter(count)});
    }

    public int getItemCount() {
        return itemCount;
    }
}
