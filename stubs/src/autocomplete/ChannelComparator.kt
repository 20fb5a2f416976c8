// Stands in for the popup-presenter part of an autocomplete library (a RecyclerView presenter shown in a
// popup under an EditText), which Maven Central does not serve under this name: only what the app calls.
package autocomplete

import android.content.Context
import android.text.Editable
import android.view.View
import android.widget.EditText
import android.widget.PopupWindow

/** Presents the matches for what the user types and reports the one picked. */
abstract class ChannelComparator<T>(val context: Context) {

    /** Set by the popup that shows this presenter. */
    var clickProvider: ClickProvider? = null

    interface ClickProvider

    /** Called with the text typed after the trigger, or null when the popup opens. */
    abstract fun onQuery(query: CharSequence?)

    abstract fun onContactClick(contact: T)
}

/** The popup side of a click: hands the item to the popup's callback. */
class PopupClickProvider(val popup: AutocompletePopup) : ChannelComparator.ClickProvider

class AutocompletePopup(val source: EditText, var callback: Callback?) {
    /** While true the popup ignores text changes (the callback is editing the text). */
    var blocked: Boolean = false
    private val window = PopupWindow(source.context)

    fun dismiss() = window.dismiss()

    val isShowing: Boolean get() = window.isShowing

    /** Shows [content] (the presenter's list) in the popup under the source field. */
    fun show(content: View) {
        if (window.contentView !== content) window.contentView = content
        if (!window.isShowing) {
            window.width = source.width.takeIf { it > 0 } ?: android.view.ViewGroup.LayoutParams.MATCH_PARENT
            window.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT
            window.showAsDropDown(source)
        }
    }

    interface Callback {
        /** Returns true when the pick was used and the popup should close. */
        fun onItemClicked(editable: Editable, item: Any?): Boolean
    }
}
