package app.channel.ui

import app.activity.BaseActivity

/** Base of the chat screens as the app-wide code sees them: the open channel's id and its views. */
abstract class MessagesBaseActivity : BaseActivity() {

    abstract fun getChannelId(): String

    abstract fun channelViews(): ChannelComponent

    fun binding(): ChannelComponent = channelViews()

    companion object {
        const val INITIAL_STATE = 0
    }
}
