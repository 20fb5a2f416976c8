/*
 * Builds the channel screen in code and keeps its loading, empty and filled states in step with
 * the paged message list. createView assembles a coordinator layout: an app bar with the channel
 * toolbar, a relative layout with the input area pinned to the bottom and the message list above
 * it, centred loading and empty texts, and a floating scroll-to-unread view anchored to the input
 * area. The owning activity supplies the layout managers, adapters, decoration and chat box
 * callbacks. The view fields are lateinit, so createView must run before anything reads them.
 */
package app.channel.ui

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import chat.view.AvatarView
import app.channel.view.ChannelToolbar
import chat.view.ChatBoxView
import app.channel.view.ScrollToUnreadCountView
import app.recyclerview.OffsetItemDecoration
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.paging.UIPagedListState
import com.quaranix.messenger.android.paging.UIPagedListStateDelegate
import com.google.android.material.appbar.AppBarLayout
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.above
import org.jetbrains.anko.alignParentBottom
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.below
import org.jetbrains.anko.bottomPadding
import org.jetbrains.anko.centerInParent
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.design.appBarLayout
import org.jetbrains.anko.design.coordinatorLayout
import org.jetbrains.anko.dimen
import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.recyclerview.v7.recyclerView
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent

/**
 * The activity passed as owner must expose the layout managers, adapters, unread indicator and
 * chat box callbacks that createView reads from it.
 */
class ChannelComponent : AnkoComponent<GroupChannelActivity2> {

    lateinit var titleView: TextView
    lateinit var subTitleView: TextView
    lateinit var messageListView: RecyclerView
    lateinit var attachmentUploadsRecyclerView: RecyclerView
    lateinit var scrollToUnreadCountView: ScrollToUnreadCountView
    lateinit var chatBox: ChatBoxView
    /**
     * Another name for chatBox that returns the same instance.
     */
    val message: ChatBoxView get() = chatBox
    lateinit var avatarView: AvatarView
    lateinit var loadingStateView: View
    lateinit var emptyStateView: View
    lateinit var inputContainer: ViewGroup

    /** Shows the loading state over the list while the channel's messages are being fetched. */
    val loadingIndicator = LoadingIndicator()

    /**
     * Remembers the requested visibility, and only touches loadingStateView once createView has
     * assigned it. A value set earlier is stored but not pushed to the view.
     */
    inner class LoadingIndicator {
        var visible: Boolean = false
            set(value) {
                field = value
                if (::loadingStateView.isInitialized) loadingStateView.visibility = if (value) View.VISIBLE else View.GONE
            }
    }

    /** The message list, as the scroll controller attaches to it. */
    fun getMessagesView(): MessageListView = MessageListView(messageListView)

    /** The chat's message list: listeners added here follow its scrolling. */
    class MessageListView(private val list: RecyclerView) {
        // Forwards to the wrapped RecyclerView, so listeners see its scroll events directly.
        fun addScrollListener(listener: RecyclerView.OnScrollListener) = list.addOnScrollListener(listener)
    }

    /**
     * The delegate is given one show function for each state: loading, empty and filled. Each of
     * those functions touches the lateinit views.
     */
    var pagedListUIState: UIPagedListState by UIPagedListStateDelegate(
        this::showLoadingState,
        this::showEmptyState,
        this::showFilledState
    )

    /**
     * ui.owner is the activity that owns the adapters, layout managers and callbacks wired in
     * below. The 65 dp size is converted to pixels once and reused as the chat box's minimum
     * height.
     */
    override fun createView(ui: AnkoContext<GroupChannelActivity2>): View {
        val activity = ui.owner
        val dpi65 = ui.dip(65)

        return with(ui) {
            coordinatorLayout {
                id = R.id.coordinator_layout_chat
                layoutParams = CoordinatorLayout.LayoutParams(matchParent, matchParent)

                val appBar = appBarLayout {
                    id = R.id.channel_activity_app_bar

                    ankoView({ ChannelToolbar(it, ChannelToolbarInit(ui, this@ChannelComponent)) }, theme = 0) {
                    }.lparams(width = matchParent, height = wrapContent) {
                        // With no scroll flags, the toolbar stays fixed instead of scrolling away
                        // with the list.
                        scrollFlags = 0
                    }
                }.lparams(width = matchParent, height = wrapContent)

                relativeLayout {

                    // The input container is created before the message list so that the list's
                    // above(inputContainer) rule can refer to it by its id.
                    inputContainer = linearLayout {

                        id = R.id.channel_activity_input_container
                        backgroundResource = R.color.background_white
                        // The 8 dp elevation lifts the input area above the message list.
                        elevation = dip(8).toFloat()

                        attachmentUploadsRecyclerView = recyclerView {
                            id = R.id.channel_activity_attachment_uploads_recycler_view

                            // Starts hidden. This component never makes it visible.
                            visibility = View.GONE
                            backgroundColorResource = R.color.channel_message_background_color
                            // The layout manager and adapter belong to the activity; this view
                            // only attaches them.
                            layoutManager = activity.attachmentsLayoutManager
                            addItemDecoration(
                                OffsetItemDecoration(
                                    0,
                                    dip(4)
                                )
                            )
                            adapter = activity.channelHelper

                        }.lparams(matchParent, dip(96)) {
                            topMargin = dimen(R.dimen.content_margin_half)
                            bottomMargin = dimen(R.dimen.content_margin_tiny)
                        }


                        // The activity supplies every chat box callback, and its draft manager
                        // receives text changes.
                        val chatBoxCallbacks = activity
                        chatBox = ankoView({
                            ChatBoxView(
                                it,
                                chatBoxCallbacks.onSendMessage,
                                chatBoxCallbacks.onStartRecording,
                                chatBoxCallbacks.onRecordingToggle,
                                chatBoxCallbacks.draftManager.onTextChanged,
                                chatBoxCallbacks.onPickMedia,
                                chatBoxCallbacks.onPickFile,
                                chatBoxCallbacks.onFileUri,
                                chatBoxCallbacks.onTakePhoto,
                                chatBoxCallbacks
                            )
                        }, theme = 0) {
                            id = R.id.chat_box_view
                            minimumHeight = dpi65
                        }.lparams(width = matchParent, height = wrapContent)

                    }.lparams(matchParent, wrapContent) {
                        // Pins the input area to the bottom of the relative layout.
                        alignParentBottom()
                    }

                    messageListView = recyclerView {
                        id = R.id.message_list_view
                        backgroundColorResource = R.color.channel_message_background_color
                        layoutManager = activity.messagesLayoutManager
                        adapter = activity.getContactAdapter()
                        // The activity's unread indicator is drawn as a decoration on the list.
                        addItemDecoration(activity.unreadIndicator.value)
                        (itemAnimator)?.apply {
                            changeDuration = 0
                            moveDuration = 0
                        }
                    }.lparams(matchParent, matchParent) {
                        below(appBar)
                        above(inputContainer)
                    }

                    // The loading and empty texts share the centre of the screen. The show
                    // functions keep at most one of them visible.
                    loadingStateView = textView {
                        id = R.id.loading_list_text_view

                        visibility = View.GONE
                        textAlignment = View.TEXT_ALIGNMENT_CENTER
                        setTextAppearance(R.style.TextStyle_Engage_Smaller_Subtext)
                        text = context.getString(R.string.state_messages_loading)
                    }.lparams(wrapContent, wrapContent) {
                        centerInParent()
                    }


                    emptyStateView = textView {
                        id = R.id.empty_list_state_text_view

                        visibility = View.GONE
                        textAlignment = View.TEXT_ALIGNMENT_CENTER
                        setTextAppearance(R.style.TextStyle_Engage_Smaller_Subtext)
                        text = context.getString(R.string.messaging_no_messages_yet)
                    }.lparams(wrapContent, wrapContent) {
                        centerInParent()
                    }

                }.lparams(matchParent, matchParent) {
                    // Lets the coordinator layout place this content beneath the app bar.
                    behavior = AppBarLayout.ScrollingViewBehavior()
                }

                frameLayout {

                    // The 72 dp bottom padding lifts the scroll-to-unread view above the anchor's
                    // edge.
                    bottomPadding = dip(72)
                    scrollToUnreadCountView = ankoView({
                        ScrollToUnreadCountView(it, ScrollToUnreadAction(ui, this@ChannelComponent))
                    }, theme = 0) {
                        // Checked once, at creation: the view is shown only if the list can still
                        // scroll down. INVISIBLE keeps its space in the layout.
                        visibility = if (messageListView.canScrollVertically(1)) View.VISIBLE else View.INVISIBLE
                    }

                }.lparams(wrapContent, wrapContent) {
                    // Anchoring to the top-end of the input container keeps the view floating at
                    // the corner just above the input area.
                    anchorId = inputContainer.id
                    anchorGravity = Gravity.TOP or Gravity.END
                }
            }
        }.also {
            // re-applies the current state to the newly created views
            pagedListUIState = pagedListUIState
        }
    }

    /**
     * Each show function makes exactly one of the three views visible and removes the other two
     * from the layout with GONE.
     */
    private fun showLoadingState() {
        loadingStateView.visibility = View.VISIBLE
        emptyStateView.visibility = View.GONE
        messageListView.visibility = View.GONE
    }

    private fun showEmptyState() {
        emptyStateView.visibility = View.VISIBLE
        messageListView.visibility = View.GONE
        loadingStateView.visibility = View.GONE
    }

    private fun showFilledState() {
        messageListView.visibility = View.VISIBLE
        emptyStateView.visibility = View.GONE
        loadingStateView.visibility = View.GONE
    }
}
