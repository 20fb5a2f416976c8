package chat.view

import com.quaranix.messenger.android.views.InputBox

class InputBoxCameraCallback(private val inputBox: InputBox) : () -> Unit {
    override fun invoke() {
        inputBox.onInputBoxListener?.onCameraClicked()
    }
}
