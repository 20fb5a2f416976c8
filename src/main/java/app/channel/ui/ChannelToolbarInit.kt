package app.channel.ui

import android.view.View
import app.channel.view.ChannelToolbar
import org.jetbrains.anko.AnkoContext

/**
 * Hands the toolbar's views to the chat component and makes the toolbar the screen's action bar;
 * a tap on it opens the channel's details.
 */
class ChannelToolbarInit(
    private val ui: AnkoContext<GroupChannelActivity2>,
    private val component: ChannelComponent
) : (ChannelToolbar) -> Unit {
    override fun invoke(toolbar: ChannelToolbar) {
        component.titleView = toolbar.titleView
        component.subTitleView = toolbar.subTitleView
        component.subTitleView.visibility = View.GONE
        component.avatarView = toolbar.avatarView
        val activity = ui.owner
        activity.setSupportActionBar(toolbar)
        activity.supportActionBar?.setDisplayShowTitleEnabled(false)
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { activity.onBackPressed() }
        toolbar.setOnClickListener { activity.openChannelDetails() }
    }
}
