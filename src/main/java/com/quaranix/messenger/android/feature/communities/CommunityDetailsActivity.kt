/*
 * Builds the screen from the view model's LiveData. Each community it emits sets the title, the
 * leave button and an observer for the cancel-request text. The other streams show or hide the
 * join-request text, close the screen or toast the admin error. Membership actions arrive through
 * the CommunityActionListener methods, which forward to the view model; leaving goes through a
 * confirmation dialog first. The info fragment is added only on a first start, with the id or slug
 * as its "senderId" argument.
 */
package com.quaranix.messenger.android.feature.communities

import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import app.activity.BaseActivity
import app.communities.CommunitiesInfoFragment
import app.communities.CommunityActionListener
import app.communities.CommunityDetailsViewModel
import app.communities.CommunityLeaveDialog
import app.content.DispatchingObserver
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.io.persistence.data.Community
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * One community (extra "communityIdOrSlug"): title, membership action and the info tab
 * ([CommunitiesInfoFragment]). Leaving is confirmed in [CommunityLeaveDialog].
 */
class CommunityDetailsActivity : BaseActivity(), CommunityActionListener {

    /**
     * A missing extra gives an empty string rather than null.
     */
    val communityIdOrSlug: String by lazy { intent.getStringExtra(EXTRA_ID_OR_SLUG) ?: "" }

    /**
     * The JvmName keeps the delegate's generated getter from clashing with the explicit
     * getViewModel below.
     */
    @get:JvmName("viewModelDelegate")
    private val viewModel: CommunityDetailsViewModel by viewModel()

    fun getViewModel(): CommunityDetailsViewModel = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_community_details)
        val toolbar = findViewById<Toolbar>(R.id.detail_screen_toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.title = ""
        toolbar.setNavigationOnClickListener { finish() }
        viewModel.communityDetailsMediator.observe(this, Observer { community ->
            if (community == null) return@Observer
            findViewById<TextView>(R.id.detail_screen_toolbar_title).text = community.title
            // The old observer is removed first, so only one stays per emission. Without this,
            // each new community would add another observer tied to an earlier community.
            viewModel.cancelRequestButtonText.removeObservers(this)
            viewModel.cancelRequestButtonText.observe(this, DispatchingObserver(this, community))
            findViewById<View>(R.id.community_leave_button).setOnClickListener { onLeaveClicked(community) }
            findViewById<View>(R.id.community_leave_button).visibility = if (community.isMember) View.VISIBLE else View.GONE
        })
        viewModel.membershipVisible.observe(this, Observer {
            findViewById<View>(R.id.requestToJoinCommunityTextView).visibility = if (it == true) View.VISIBLE else View.GONE
        })
        viewModel.finishEvent.observe(this, Observer { finish() })
        viewModel.leaveErrorEvent.observe(this, Observer {
            // The event carries no text of its own. The message is read from
            // leaveRequiredAdminError, and nothing is shown while that is null.
            viewModel.leaveRequiredAdminError.value?.let { msg -> Toast.makeText(this, msg, Toast.LENGTH_SHORT).show() }
        })
        // Observed with no action. Its value is only read when a leave error event arrives.
        viewModel.leaveRequiredAdminError.observe(this, Observer { })
        // Only on a first start. After recreation, the fragment manager restores the info fragment
        // itself.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.community_details_container, CommunitiesInfoFragment().apply {
                    arguments = Bundle().apply { putString("senderId", communityIdOrSlug) }
                })
                .commit()
        }
        // Runs on every onCreate, including each recreation.
        viewModel.trackCommunityAsVisited()
    }

    /** Leaves (or withdraws a join request); reached from the confirmation dialog and the request text. */
    override fun leaveCommunity(community: Community) = viewModel.leaveCommunity(community)

    /** Asks for confirmation; the dialog reports back to [leaveCommunity]. */
    override fun onLeaveClicked(community: Community) {
        CommunityLeaveDialog().also { it.community = community; it.listener = this }
            .show(supportFragmentManager, "CommunityLeaveDialog")
    }

    override fun onJoinClicked(community: Community) = viewModel.joinCommunity(community)
    /**
     * Open and reject do nothing on this screen. Request access and accept both call
     * joinCommunity, just as join does.
     */
    override fun onOpenClicked(community: Community) = Unit
    override fun onRequestAccessClicked(community: Community) = viewModel.joinCommunity(community)
    override fun onRejectClicked(community: Community) = Unit
    override fun onAcceptClicked(community: Community) = viewModel.joinCommunity(community)

    companion object {
        const val EXTRA_ID_OR_SLUG = "communityIdOrSlug"
    }
}
