package chat.view

import app.ui.TextWatcherAdapter
import com.quaranix.messenger.android.views.InputBox

class InputBoxTextWatcher(private val inputBox: InputBox) : TextWatcherAdapter() {
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        inputBox.updateText(s.toString())
    }
}
