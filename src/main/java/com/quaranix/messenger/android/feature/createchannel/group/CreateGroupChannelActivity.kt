package com.quaranix.messenger.android.feature.createchannel.group

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import android.os.Bundle
import android.widget.FrameLayout
import app.createchannel.ContactSelectionFragment
import app.createchannel.group.CreateGroupChannelPresenter
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.channel.GroupChannelActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** Creates a group channel: hosts the contact picker, which then asks for the group's name; then creates and opens it. */
class CreateGroupChannelActivity : app.activity.BaseActivity() {

    val presenter: CreateGroupChannelPresenter by lazy { scope.get() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.createGroupChannelContainer })
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.createGroupChannelContainer, ContactSelectionFragment())
                .commitNow()
        }
    }

    /** The picker starts the name screen from this activity; its answer goes back to the picker. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val pickers = supportFragmentManager.fragments.filterIsInstance<ContactSelectionFragment>()
        pickers.forEach { it.onActivityResult(requestCode, resultCode, data) }
        // A name given: the group is created with the chosen contacts, then its chat opens in place of this screen.
        val picker = pickers.firstOrNull()
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && picker != null && picker.groupName.isNotEmpty()) {
            val contacts = picker.contactsViewModel.selectedContacts.value.orEmpty().map { it.contact }
            disposables.add(
                presenter.createGroup(picker.groupName, contacts)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ channelId ->
                        startActivity(GroupChannelActivity.intent(this, channelId))
                        finish()
                    }, { error -> Toast.makeText(this, error.message ?: error.toString(), Toast.LENGTH_LONG).show() })
            )
        }
    }
}
