package navigation

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** The soft keyboard of a screen that writes content (chat box, new post): shows it for a field or hides it. */
class CreateItemNavigator(private val context: Context) {

    private val inputMethodManager: InputMethodManager?
        get() = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?

    fun showKeyboard(view: View) {
        view.requestFocus()
        inputMethodManager?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    fun hideKeyboard(view: View) {
        inputMethodManager?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}

/** The name the chat and post screens give their keyboard helper. */
typealias BackgroundTaskRunner = CreateItemNavigator
