package com.quaranix.messenger.android.feature.feedbackreminder

import android.os.Bundle
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.activity.BaseActivity
import app.snackbar.ClickListener
import com.quaranix.fruitcompany.engage.android.R

/**
 * Opened from the feedback reminder notification (FeedbackReminderWorker): reminds the user to
 * give feedback, and the button leads to the chats, where feedback is given.
 */
class FeedbackCultureCardsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            addView(TextView(this@FeedbackCultureCardsActivity).apply {
                setText(R.string.feedback_cards_reminder)
                gravity = Gravity.CENTER
            })
            addView(Button(this@FeedbackCultureCardsActivity).apply {
                id = R.id.feedbackCardsOpenChats
                setText(R.string.feedback_cards_open_chats)
                setOnClickListener(ClickListener(this@FeedbackCultureCardsActivity))
            })
        })
    }
}
