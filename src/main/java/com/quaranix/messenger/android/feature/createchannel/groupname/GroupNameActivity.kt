/*
 * Adds one done action to the toolbar's menu in code. Choosing it returns the trimmed text, while
 * the navigation button only finishes.
 */
package com.quaranix.messenger.android.feature.createchannel.groupname

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.quaranix.fruitcompany.engage.android.R

/**
 * Asks for the name of a new group channel. Started with the chosen "contacts" and the last
 * "groupName"; answers RESULT_OK with the typed "groupName", or RESULT_CANCELED on back.
 */
class GroupNameActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_name)
        val nameField = findViewById<EditText>(R.id.groupNameInput)
        // Only on a first start, so text restored after recreation is not overwritten by the
        // initial extra.
        if (savedInstanceState == null) nameField.setText(intent.getStringExtra("groupName") ?: "")
        findViewById<Toolbar>(R.id.groupNameToolbar).apply {
            setTitle(R.string.messaging_create_group_channel)
            // Finishing without setResult leaves the result as RESULT_CANCELED.
            setNavigationOnClickListener { finish() }
            menu.add(0, R.id.groupNameDone, 0, R.string.group_name_done)
                .setShowAsAction(android.view.MenuItem.SHOW_AS_ACTION_ALWAYS)
            setOnMenuItemClickListener { item ->
                (item.itemId == R.id.groupNameDone).also { done ->
                    if (done) {
                        // Trimmed, so a name of only spaces comes back as an empty string.
                        setResult(Activity.RESULT_OK, Intent().putExtra("groupName", nameField.text.toString().trim()))
                        finish()
                    }
                }
            }
        }
    }
}
