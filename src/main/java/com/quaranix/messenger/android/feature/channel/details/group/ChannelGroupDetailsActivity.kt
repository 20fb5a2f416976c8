/*
 * Group-channel details screen on ChannelDetailsActivityBase. It wires the toolbar, the member
 * list and the leave button to GroupChannelDetailsViewModel, and adds two toolbar actions. The
 * edit action switches on groupState: outside EDITING it fills the name field and switches to
 * EDITING; in EDITING it sends the trimmed name to renameChannel. Observers on channelLive,
 * nameHint and groupState keep the title, the hint, the field's visibility and the action's label
 * in step with the view model.
 */
package com.quaranix.messenger.android.feature.channel.details.group

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.channel.details.ChannelDetailsActivityBase
import app.channel.details.GroupChannelDetailsViewModel
import app.details.ChannelDetails
import com.google.android.material.textfield.TextInputLayout
import com.quaranix.messenger.android.feature.channel.details.GroupDetailsState
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.channel.details.ChannelMembersAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel

/** Details of a group channel: name (renamed here), members with their roles (managed from here), leave. */
class ChannelGroupDetailsActivity : ChannelDetailsActivityBase<GroupChannelDetailsViewModel>(R.layout.activity_channel_details) {

    /**
     * Resolved from the activity's scope on first access, not at construction.
     */
    override val membersAdapter: ChannelMembersAdapter by lazy { scope.get() }

    override val viewModel: GroupChannelDetailsViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val toolbar = findViewById<Toolbar>(R.id.channelDetailToolbar)
        toolbar.setNavigationOnClickListener { finish() }
        // A channel with a null name shows an empty title.
        viewModel.channelLive.observe(this) { channel -> toolbar.title = channel.name ?: "" }
        findViewById<RecyclerView>(R.id.channelDetailsActivityRecyclerView).apply {
            layoutManager = LinearLayoutManager(this@ChannelGroupDetailsActivity)
            adapter = membersAdapter
        }
        findViewById<TextView>(R.id.channelDetailsActivityLeaveChannel).apply {
            setText(R.string.shared_leave)
            // true picks the leave form of the base class's dialog; the one-to-one screen passes
            // false for archive.
            setOnClickListener { showLeaveOrArchiveDialog(true) }
        }
        // Must run after setContentView, because it looks up the name views and adds items to this
        // toolbar's menu.
        initEditing(toolbar)
    }

    /**
     * The toolbar's actions: edit the name (the action then saves it, renaming the group on the server) and manage
     * the participants; the name field shows while editing.
     */
    private fun initEditing(toolbar: Toolbar) {
        val nameLayout = findViewById<TextInputLayout>(R.id.channelDetailsNameLayout)
        val nameInput = findViewById<EditText>(R.id.channelDetailsNameInput)
        // The ids added here are the ones the click listener matches on; the order values 0 and 1
        // keep edit ahead of manage.
        val edit = toolbar.menu.add(0, R.id.channelDetailsEdit, 0, R.string.shared_edit)
        edit.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        toolbar.menu.add(0, R.id.channelDetailsManageMembers, 1, R.string.messaging_channel_manage_participants_title)
        viewModel.nameHint.observe(this) { nameLayout.hint = it }
        viewModel.groupState.observe(this) { state ->
            val editing = state == GroupDetailsState.EDITING
            nameLayout.visibility = if (editing) View.VISIBLE else View.GONE
            edit.setTitle(if (editing) R.string.shared_save else R.string.shared_edit)
        }
        toolbar.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                // A blank or whitespace-only name sends nothing and leaves the state at EDITING;
                // this code never sets groupState back to NONE itself.
                R.id.channelDetailsEdit -> if (viewModel.groupState.value == GroupDetailsState.EDITING) {
                    nameInput.text.toString().trim().takeIf { it.isNotEmpty() }?.let { viewModel.renameChannel(it) }
                } else {
                    // Pre-fills the field with the current name, or with an empty string if the
                    // channel has not loaded yet.
                    nameInput.setText(viewModel.channelLive.value?.name ?: "")
                    viewModel.groupState.value = GroupDetailsState.EDITING
                }
                R.id.channelDetailsManageMembers -> {
                    val me = viewModel.sharedPrefsStorage.getUserId()
                    // Not-yet-loaded null entries are dropped and the current user is removed, so
                    // the picker gets only other loaded members; for example, [me, A, null, B]
                    // becomes [A, B].
                    val members = viewModel.members.value.orEmpty().filterNotNull().map { it.member }.filter { it.id != me }
                    startActivity(ManageGroupChannelContactsActivity.intent(this, viewModel.channelId, viewModel.channelLive.value?.name ?: "", members))
                }
            }
            // Every menu click is reported as handled, including ids other than the two added
            // here.
            true
        }
    }

    /**
     * getQuantityString uses memberCount both to pick the plural form and to fill the number into
     * the text, so it is passed twice.
     */
    override fun applyDetails(details: ChannelDetails) {
        findViewById<TextView>(R.id.channelDetailsActivityMembersHeader).text =
            resources.getQuantityString(R.plurals.community_members_count, details.memberCount, details.memberCount)
    }

    companion object {
        fun intent(context: Context, channelId: String): Intent =
            Intent(context, ChannelGroupDetailsActivity::class.java).putExtra("channelId", channelId)
    }
}
