/*
 * Builds a single non-cancelable dialog with a centered ProgressBar on the first show and reuses
 * it on later calls. hide only dismisses the dialog, while dismiss also drops it, so the next show
 * builds a new one.
 */
package com.quaranix.messenger.android.views

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import java.lang.ref.WeakReference

/**
 * A modal progress spinner over a screen. The activity is held weakly: once it is finishing or
 * gone, show and hide do nothing.
 */
class CoyoLoadingDialog(private val context: Context, private val activity: WeakReference<Activity>) {

    /**
     * Null until the first usable show and again after dismiss.
     */
    private var dialog: Dialog? = null

    /**
     * False when the weak reference has been cleared, or when the activity is finishing or
     * destroyed.
     */
    private fun usable(): Boolean = activity.get()?.let { !it.isFinishing && !it.isDestroyed } ?: false

    fun show() {
        if (!usable()) return
        // setCancelable(false) means the back button cannot close the spinner.
        val current = dialog ?: Dialog(context).also { d ->
            d.setCancelable(false)
            d.setContentView(FrameLayout(context).apply {
                addView(ProgressBar(context), FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
            })
            dialog = d
        }
        // The check keeps repeated show calls from showing the dialog twice.
        if (!current.isShowing) current.show()
    }

    fun hide() {
        if (dialog?.isShowing == true && usable()) dialog?.dismiss()
    }

    /**
     * Unlike hide, skips the activity check and forgets the dialog.
     */
    fun dismiss() {
        dialog?.dismiss()
        dialog = null
    }

    val isShowing: Boolean get() = dialog?.isShowing == true
}
