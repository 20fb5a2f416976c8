package app.onboarding

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.databinding.OnBoardingLoginBinding
import com.google.android.material.button.MaterialButton

/** Sets a provider logo as the button icon, at the given dimension. */
fun MaterialButton.setIconWithSize(drawableRes: Int, sizeDimenRes: Int) {
    icon = ContextCompat.getDrawable(context, drawableRes)
    iconSize = resources.getDimensionPixelSize(sizeDimenRes)
}

/**
 * The keyboard's action on the user name moves on to the password, or signs in when both are
 * filled.
 */
class EditorActionListener(private val binding: OnBoardingLoginBinding) : TextView.OnEditorActionListener {

    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId != EditorInfo.IME_ACTION_NEXT && actionId != EditorInfo.IME_ACTION_DONE) return false
        if (binding.loginButton.isEnabled) binding.loginButton.performClick() else binding.passwordInput.requestFocus()
        return true
    }
}
