/*
 * Shows one Material snackbar from the main thread. The action text and background tint are
 * applied only when their resource IDs are non-zero, the action text is recolored and the bar is
 * anchored to the given view. The last snackbar shown is kept so dismiss can close it, and dismiss
 * before any show does nothing.
 */
package app.snackbar

import android.os.Looper
import android.view.View
import androidx.core.content.ContextCompat
import com.quaranix.fruitcompany.engage.android.R
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout

class SnackbarPresenter : SnackbarDisplay {

    /**
     * Replaced on every show, so dismiss closes only the most recent snackbar.
     */
    lateinit var mSnackBar: Snackbar

    override fun show(
        view: View,
        message: String,
        customization: SnackbarCustomization,
        onActionClick: () -> Unit
    ) {
        // Throws IllegalStateException off the main thread, naming the calling thread.
        check(Looper.myLooper() == Looper.getMainLooper()) {
            "Expected to be called on the main thread but was ${Thread.currentThread().name}"
        }
        mSnackBar = Snackbar.make(
            view,
            message,
            customization.length
        )

        val clickListener = ClickListener(onActionClick)

        if (customization.actionTextResId != 0) {
            mSnackBar.setAction(customization.actionTextResId, clickListener)
        }

        if (customization.backgroundColorResId != 0) {
            // The tint is skipped when the snackbar view has no background drawable.
            val snackbarBackground = mSnackBar.view.background
            if (snackbarBackground != null) {
                snackbarBackground.setTint(
                    ContextCompat.getColor(
                        view.context,
                        customization.backgroundColorResId
                    )
                )
            }
        }

        // set action text color
        val color = ContextCompat.getColor(
            view.context,
            R.color.action_color
        )
        ((mSnackBar.view as android.view.ViewGroup).getChildAt(0) as SnackbarContentLayout).actionView.setTextColor(color)

        // anchor the snackbar to the given view
        mSnackBar.setAnchorView(view)

        mSnackBar.show()
    }

    override fun dismiss() {
        if (this::mSnackBar.isInitialized) {
            mSnackBar.dismiss()
        }
    }
}
