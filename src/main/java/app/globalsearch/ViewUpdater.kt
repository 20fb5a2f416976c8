/*
 * Observer that writes each emitted value into the screen, in one of two modes chosen by the
 * constructor. Given a GlobalSearchFragment, it shows the translations model's start-search text
 * and sets initSearchView by the visible flag. Given a plain view, it shows the string in that
 * view's settingsItemWarning text view.
 */
package app.globalsearch

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import chat.view.ViewUtils
import com.quaranix.fruitcompany.engage.android.R

class ViewUpdater : Observer<Any?> {

    // 0: global search translations, otherwise the warning text of a settings item
    val mode: Int
    val target: Any
    val visible: Boolean

    constructor(fragment: GlobalSearchFragment, visible: Boolean) {
        mode = 0
        target = fragment
        this.visible = visible
    }

    constructor(view: View, visible: Boolean) {
        mode = 1
        target = view
        this.visible = visible
    }

    override fun onChanged(value: Any?) {
        when (mode) {
            0 -> {
                val fragment = target as GlobalSearchFragment
                fragment.binding.startSearchText.text =
                    (value as GlobalSearchViewModel.GlobalSearchTranslationsUIModel).startSearch
                fragment.binding.initSearchView.visibility = ViewUtils.toVisibility(visible)
            }

            else -> {
                val view = target as View
                val text = value as String
                val textView = view.findViewById<TextView>(R.id.settingsItemWarning)
                // The flag is inverted here: visible false shows the warning, and true hides it.
                textView.visibility = if (!visible) View.VISIBLE else View.GONE
                textView.text = text
            }
        }
    }
}
