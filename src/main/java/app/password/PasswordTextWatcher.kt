/*
 * Submits a PIN once it reaches full length, 4 characters for LOW and 6 for MEDIUM. The length
 * must match exactly, so pasting 7 characters under MEDIUM doesn't submit, and HIGH is never
 * submitted here.
 */
package app.password

import app.ui.TextWatcherAdapter
import com.quaranix.messenger.android.feature.settings.password.PasswordFragment

class PasswordTextWatcher(private val fragment: PasswordFragment) : TextWatcherAdapter() {

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (fragment.currentComplexity()) {
            PasswordFragment.PasswordComplexity.LOW -> {
                if (s?.length == 4) {
                    fragment.submitPassword()
                }
            }
            PasswordFragment.PasswordComplexity.MEDIUM -> {
                if (s?.length == 6) {
                    fragment.submitPassword()
                }
            }
            else -> {
                // ignore
            }
        }
    }
}
