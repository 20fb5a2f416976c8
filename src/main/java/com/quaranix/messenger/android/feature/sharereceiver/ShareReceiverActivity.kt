package com.quaranix.messenger.android.feature.sharereceiver

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import app.activity.BaseActivity
import app.data.AppPreferences
import app.onboard.login.Observer
import app.snackbar.ClickListener
import com.quaranix.fruitcompany.engage.android.R
import java.net.URI

/**
 * Target of the system's share sheet: a picture shared into the app opens the user's own profile
 * with it as the new avatar (app.onboard.login.Observer kind 5); anything else can only be closed.
 */
class ShareReceiverActivity : BaseActivity() {

    val preferences: AppPreferences get() = settings

    /** The shared picture, once it was read from the share intent. */
    val sharedAvatar = MutableLiveData<URI?>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            addView(TextView(this@ShareReceiverActivity).apply { setText(R.string.share_receiver_unsupported) })
            addView(Button(this@ShareReceiverActivity).apply {
                id = R.id.shareReceiverClose
                setText(R.string.share_receiver_close)
                setOnClickListener(ClickListener(this@ShareReceiverActivity))
            })
        })
        sharedAvatar.observe(this, Observer(this))
        val stream = if (intent?.action == Intent.ACTION_SEND && intent.type?.startsWith("image/") == true) {
            @Suppress("DEPRECATION") intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
        } else null
        if (stream != null) {
            sharedAvatar.value = URI(stream.toString())
            Handler(Looper.getMainLooper()).post { finish() }
        }
    }
}
