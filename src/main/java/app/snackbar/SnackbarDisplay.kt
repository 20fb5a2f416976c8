/*
 * Contract for showing a snackbar with an action callback and dismissing it.
 */
package app.snackbar

import android.view.View

interface SnackbarDisplay {

    fun show(
        view: View,
        message: String,
        customization: SnackbarCustomization,
        onActionClick: () -> Unit
    )

    fun dismiss()
}
