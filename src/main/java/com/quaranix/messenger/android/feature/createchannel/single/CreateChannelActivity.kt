/*
 * Builds its layout in code: a new-group entry above a RecyclerView of colleagues. Contacts are
 * paged from the contact DAO of the local database, 50 at a time, into an inline PagedListAdapter
 * that shows their display names. A tap calls the channels repository on an io thread. Back on the
 * main thread, it opens the returned channel and closes this screen. An error shows a long toast
 * and leaves the screen open. Pending requests are held in disposables and cleared in onDestroy,
 * so a result that arrives after that is dropped.
 */
package com.quaranix.messenger.android.feature.createchannel.single

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.apps.ChannelsRepository
import app.model.Contact
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.channel.SingleChannelActivity
import com.quaranix.messenger.android.feature.createchannel.group.CreateGroupChannelActivity
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.koin.android.ext.android.inject

/**
 * New one-to-one chat (the channel list's new-chat button): the active colleagues by name; a tap
 * creates (or gets) the direct channel with that colleague on the server and opens it. Above them, a new group chat.
 */
class CreateChannelActivity : AppCompatActivity() {

    private val database: CoyoDatabase by inject()
    private val channelsRepository: ChannelsRepository by inject()
    private val disposables = CompositeDisposable()

    private val contactsAdapter = object : PagedListAdapter<Contact, RecyclerView.ViewHolder>(CONTACT_DIFF) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // 16 dp in pixels, e.g. 48 px at density 3.0.
            val padding = (16 * parent.resources.displayMetrics.density).toInt()
            val row = TextView(parent.context).apply {
                setPadding(padding, padding, padding, padding)
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            // An anonymous holder is enough here, since the row is the TextView itself.
            return object : RecyclerView.ViewHolder(row) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val contact = getItem(position)
            (holder.itemView as TextView).text = contact?.displayName ?: ""
            // Replaced on every bind, so a recycled row opens the contact it now shows.
            holder.itemView.setOnClickListener { contact?.let(::openChatWith) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val list = RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(this@CreateChannelActivity)
            adapter = contactsAdapter
        }
        // Above the colleagues: a new group chat, picked and named on its own screens.
        val newGroup = TextView(this).apply {
            id = R.id.createChannelNewGroup
            val padding = (16 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
            setText(R.string.messaging_create_group_channel)
            setOnClickListener {
                startActivity(Intent(this@CreateChannelActivity, CreateGroupChannelActivity::class.java))
                // Finishing hands this screen over to the group flow, so back from there does not
                // return here.
                finish()
            }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(newGroup)
            addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        })
        // Observed with this activity as owner, so updates stop once it is destroyed. Each new
        // PagedList replaces the shown one and is diffed with CONTACT_DIFF.
        LivePagedListBuilder(database.contactDao().pageContacts("1", ""), 50).build()
            .observe(this) { contactsAdapter.submitList(it) }
    }

    private fun openChatWith(contact: Contact) {
        disposables.add(
            channelsRepository.createDirectChannel(contact)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ channel ->
                    startActivity(SingleChannelActivity.intent(this, channel.id))
                    // The chat takes the place of this screen, so back from the chat skips it.
                    finish()
                }, { error -> Toast.makeText(this, error.message ?: error.toString(), Toast.LENGTH_LONG).show() })
        )
    }

    override fun onDestroy() {
        // clear disposes the pending requests but keeps the container usable. After this, a late
        // success can no longer start an activity.
        disposables.clear()
        super.onDestroy()
    }

    companion object {
        private val CONTACT_DIFF = object : DiffUtil.ItemCallback<Contact>() {
            // Rows match by contact id, and they rebind when any other field differs.
            override fun areItemsTheSame(oldItem: Contact, newItem: Contact) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: Contact, newItem: Contact) = oldItem == newItem
        }
    }
}
