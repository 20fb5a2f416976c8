/*
 * Hosts ManageContactsFragment in a FrameLayout built in code and finishes once the fragment's
 * contactsViewModel reports saved as true. The finish hook is set up in onAttachFragment, so it
 * also covers a fragment restored after recreation, not only the one added on first create.
 * intent() packs the channel id, the group name and the current members for the screen.
 */
package com.quaranix.messenger.android.feature.channel.details.group

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import app.groupchannel.contacts.ManageContactsFragment
import app.model.Contact
import com.quaranix.fruitcompany.engage.android.R

/**
 * Picks the members of a group channel (extras "channelId", "groupName" and the current members
 * as "contacts") and saves them.
 */
class ManageGroupChannelContactsActivity : app.activity.BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.createGroupChannelContainer })
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.createGroupChannelContainer, ManageContactsFragment())
                .commitNow()
        }
    }

    override fun onAttachFragment(fragment: androidx.fragment.app.Fragment) {
        super.onAttachFragment(fragment)
        if (fragment is ManageContactsFragment) {
            // Observation waits for the fragment's ON_CREATE event instead of starting at attach
            // time, and it is bound to the fragment as lifecycle owner, so it ends with the
            // fragment.
            fragment.lifecycle.addObserver(androidx.lifecycle.LifecycleEventObserver { _, event ->
                if (event == androidx.lifecycle.Lifecycle.Event.ON_CREATE) {
                    // A false value keeps the screen open; only true finishes it.
                    fragment.contactsViewModel.saved.observe(fragment) { done -> if (done) finish() }
                }
            })
        }
    }

    companion object {
        /**
         * The members are copied into an ArrayList because putParcelableArrayListExtra takes that
         * type.
         */
        fun intent(context: Context, channelId: String, groupName: String, members: List<Contact>): Intent =
            Intent(context, ManageGroupChannelContactsActivity::class.java)
                .putExtra("channelId", channelId)
                .putExtra("groupName", groupName)
                .putParcelableArrayListExtra("contacts", ArrayList(members))
    }
}
