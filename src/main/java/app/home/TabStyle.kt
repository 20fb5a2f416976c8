package app.home

import android.content.Context
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.quaranix.fruitcompany.engage.android.R

/**
 * Colours of a tab badge: ACTIVE (2) for news and counts that need attention, anything else the
 * default style.
 */
data class TabStyle(@ColorInt val backgroundColor: Int, @ColorInt val textColor: Int) {
    companion object {
        const val ACTIVE = 2

        fun resolve(context: Context, kind: Int): TabStyle =
            if (kind == ACTIVE) {
                TabStyle(ContextCompat.getColor(context, R.color.action_color), ContextCompat.getColor(context, R.color.white))
            } else {
                TabStyle(ContextCompat.getColor(context, R.color.tabbar_item_color), ContextCompat.getColor(context, R.color.white))
            }
    }
}
