package app.globalsearch

import android.view.View
import com.google.android.material.chip.Chip

/** The type chips of the global search: a tapped chip stays checked, so one type is always chosen. */
object ChipClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        (v as? Chip)?.isChecked = true
    }
}
