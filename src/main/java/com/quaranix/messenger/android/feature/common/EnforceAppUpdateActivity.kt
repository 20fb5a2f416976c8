package com.quaranix.messenger.android.feature.common

import android.os.Bundle
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.activity.BaseActivity
import app.snackbar.ClickListener
import com.quaranix.fruitcompany.engage.android.R

/**
 * Shown when the server no longer accepts this app version: the only way on is the update, which
 * the button opens in the app store.
 */
class EnforceAppUpdateActivity : BaseActivity() {

    override fun allowsAppLock(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val message = TextView(this).apply {
            text = scope.get<String>().ifEmpty { getString(R.string.app_update_required) }
            gravity = Gravity.CENTER
        }
        val update = Button(this).apply {
            id = R.id.enforceAppUpdateButton
            setText(R.string.app_update_button)
            setOnClickListener(ClickListener(this@EnforceAppUpdateActivity))
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            addView(message)
            addView(update)
        })
    }

    /** Back leaves the app: there is nothing to go back to until the update. */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        finishAffinity()
    }
}
