/*
 * Moves the contact details toolbar below the system top inset and records that inset on the
 * activity for other code to read. It returns insets with their system window part reduced to
 * zero.
 */
package app.contactdetails

import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import app.databinding.ActivityContactDetailsBinding as ContactDetailsBinding
import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity
import ui.DimensionUtils as Utils

class ContactDetailsInsetsListener(
    private val activity: ContactDetailsActivity,
    private val binding: ContactDetailsBinding
) : View.OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(view: View, insets: WindowInsets): WindowInsets {
        activity.toolbarInsetPx = insets.systemWindowInsetTop
        // The expanded title sits 189 dp down, less the inset. For example, if dpToPx gives 378
        // and the inset is 48, the margin is 330.
        binding.collapseToolbarLayout.setExpandedTitleMarginTop(Utils.dpToPx(activity, 189) - activity.toolbarInsetPx)
        val layoutParams = binding.tbDetails.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.topMargin = activity.toolbarInsetPx
        binding.tbDetails.layoutParams = layoutParams
        val newInsets: WindowInsets
        // On Q and later, insetting by the system window values themselves leaves zero system
        // window insets. Older versions replace them with zeros, so both branches have the same
        // result.
        newInsets = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> insets.inset(insets.systemWindowInsetLeft, insets.systemWindowInsetTop, insets.systemWindowInsetRight, insets.systemWindowInsetBottom)
            else -> insets.replaceSystemWindowInsets(0, 0, 0, 0)
        }
        return newInsets
    }
}
