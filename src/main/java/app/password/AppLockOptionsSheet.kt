/*
 * Shows a bottom sheet of app-lock types and reports the chosen one to a listener the caller sets.
 * onCreateDialog reads two complexity names from the arguments. The complexity in use hides its
 * own row, and the restriction hides every row weaker than it. A row click goes through onClick,
 * which hands the clicked view to onOptionClickListener and then closes the sheet, so the caller
 * tells options apart by view id.
 */
package app.password

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.settings.password.PasswordFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.util.Locale

class AppLockOptionsSheet : BottomSheetDialogFragment(), View.OnClickListener {

    /**
     * Set by the caller after creating the sheet. It is a plain field, not an argument, so a sheet
     * recreated by the system starts with null and a click then only dismisses.
     */
    @JvmField
    var onOptionClickListener: View.OnClickListener? = null

    override fun onClick(v: View?) {
        onOptionClickListener?.onClick(v)
        dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val d = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val ctx = requireContext()
        val view = View.inflate(ctx, R.layout.bottom_sheet_app_lock_options, null)
        // Both names fall back to LOW when the key or the whole arguments bundle is missing. They
        // are upper-cased with Locale.US so locale case rules can't change them, and valueOf below
        // throws on any name that is not a constant.
        val currentComplexity = (arguments?.getString(
            "key_password_complexity",
            PasswordFragment.PasswordComplexity.LOW.name
        ) ?: PasswordFragment.PasswordComplexity.LOW.name).uppercase(Locale.US)
        val restrictionComplexity = (arguments?.getString(
            "key_restriction_password_complexity",
            PasswordFragment.PasswordComplexity.LOW.name
        ) ?: PasswordFragment.PasswordComplexity.LOW.name).uppercase(Locale.US)

        // Hide the option that is already in use
        PasswordFragment.PasswordComplexity.valueOf(currentComplexity).let {
            when (it) {
                PasswordFragment.PasswordComplexity.LOW -> {
                    view.findViewById<TextView>(R.id.bottomSheetAppLockPin4Digits).visibility =
                        View.GONE
                }
                PasswordFragment.PasswordComplexity.MEDIUM -> {
                    view.findViewById<TextView>(R.id.bottomSheetAppLockPin6Digits).visibility =
                        View.GONE
                }
                PasswordFragment.PasswordComplexity.HIGH -> {
                    view.findViewById<TextView>(R.id.bottomSheetAppLockPinAlphaNumeric).visibility =
                        View.GONE
                }
            }
        }

        // Hide the options that are weaker than the restricted complexity
        PasswordFragment.PasswordComplexity.valueOf(restrictionComplexity).let {
            // Example: current LOW with restriction MEDIUM hides the 4-digit row in both passes,
            // leaving the 6-digit and alphanumeric rows.
            when (it) {
                PasswordFragment.PasswordComplexity.LOW ->
                    return@let
                PasswordFragment.PasswordComplexity.MEDIUM -> {
                    view.findViewById<TextView>(R.id.bottomSheetAppLockPin4Digits).visibility =
                        View.GONE
                }
                PasswordFragment.PasswordComplexity.HIGH -> {
                    view.findViewById<TextView>(R.id.bottomSheetAppLockPin4Digits).visibility =
                        View.GONE
                    view.findViewById<TextView>(R.id.bottomSheetAppLockPin6Digits).visibility =
                        View.GONE
                }
            }
        }

        // All three rows get the listener, but rows set to GONE can't be clicked, so only visible
        // options reach onClick.
        view.findViewById<TextView>(R.id.bottomSheetAppLockPin4Digits).setOnClickListener(this)
        view.findViewById<TextView>(R.id.bottomSheetAppLockPin6Digits).setOnClickListener(this)
        view.findViewById<TextView>(R.id.bottomSheetAppLockPinAlphaNumeric).setOnClickListener(this)

        d.setContentView(view)
        return d
    }
}
