/*
 * Binds one row of the timeline list in one of three layouts: an event, a page or an article. The
 * layout is fixed when the holder is built. Each of the three constructors takes the same
 * dependencies in a different parameter order and stores its own view type. bind then casts the
 * list item and passes it to bindTimelineItem. Each branch sets click listeners, renders the share
 * text from markdown with mention links and toggles the sticky header. It then fills the layout's
 * content views and decides from item permissions, restriction and stored user preferences which
 * like, comment, lock and subscribe controls appear.
 */
package app.timeline

import android.text.Spanned
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.async.formatDayOfMonth
import app.async.monthAbbreviation
import app.channel.details.NameCallback
import app.data.AppPreferences
import app.data.TimelineUIListItem
import app.image.ImageLoader
import app.list.ListItem

import app.snackbar.ClickListener
import app.article.applyMentionLinks
import app.article.attachClickHandler
import app.article.setLeadingIcon
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.views.TimelineHeaderView
import io.noties.markwon.Markwon
import java.util.Date
import java.util.Locale

class TimelineItemViewHolder : BaseTimelineItemViewHolder {
    /**
     * Set by whichever constructor runs to 0, 1 or 2 and read on every bind to pick the layout
     * branch; as a val it cannot change after construction.
     */
    private val viewType: Int 
    private val imageLoader: ImageLoader
    private val sharedPrefsStorage: AppPreferences
    private val onClickTimelineItem: TimelineViewListener
    private val onClickTimelineItemAuthor: TimelineCallback
    val onClickMarkAsReadHeader: TimelineItemObserver
    /**
     * Handed to applyMentionLinks in every layout so mention links in the share text report to it.
     */
    private val linkMessageClickedHandler: NameCallback
    private val moreOptionsCallback: MoreOptionsListener
    /**
     * Renders the share text in all three layouts.
     */
    private val markwon: Markwon
    /**
     * Event layout, view type 0. The three constructors take the same twelve parameters in
     * different orders, and Kotlin picks one by the order of the argument types, so the caller's
     * argument order is what selects the layout; reordering parameters here can make two
     * signatures clash or quietly move a caller to another layout.
     */
    constructor(
        view: View,
        imageLoader: ImageLoader,
        sharedPrefsStorage: AppPreferences,
        onClickMarkAsReadHeader: TimelineItemObserver,
        linkMessageClickedHandler: NameCallback,
        markwon : Markwon,
        onLikeTimelineItem: TimelineActionListener,
        onClickTimelineItem: TimelineViewListener,
        onClickTimelineItemAuthor: TimelineCallback,
        onClickSubscription: TimelineItemCallback,
        moreOptionsCallback: MoreOptionsListener,
        timelinePermissions: TimelinePermissions
    ) : super(view, onLikeTimelineItem, onClickTimelineItemAuthor, onClickSubscription, timelinePermissions) {
        viewType = DEFAULT_VIEW_TYPE
        this.imageLoader = imageLoader
        this.sharedPrefsStorage = sharedPrefsStorage
        this.onClickMarkAsReadHeader = onClickMarkAsReadHeader
        this.linkMessageClickedHandler = linkMessageClickedHandler
        this.markwon = markwon
        this.onClickTimelineItem = onClickTimelineItem
        this.onClickTimelineItemAuthor = onClickTimelineItemAuthor
        this.moreOptionsCallback = moreOptionsCallback
    }

    /**
     * Page layout, view type 1: unlike the event constructor, onClickTimelineItemAuthor comes
     * right after linkMessageClickedHandler, followed by markwon, onLikeTimelineItem and
     * onClickTimelineItem.
     */
    constructor(
        view: View, imageLoader: ImageLoader,
        sharedPrefsStorage: AppPreferences,
        onClickMarkAsReadHeader: TimelineItemObserver,
        linkMessageClickedHandler: NameCallback,
        onClickTimelineItemAuthor: TimelineCallback,
        markwon : Markwon,
        onLikeTimelineItem: TimelineActionListener,
        onClickTimelineItem: TimelineViewListener,
        onClickSubscription: TimelineItemCallback,
        moreOptionsCallback: MoreOptionsListener,
        timelinePermissions: TimelinePermissions
    ) : super(
        view,
        onLikeTimelineItem,
        onClickTimelineItemAuthor,
        onClickSubscription,
        timelinePermissions
    ) {
        viewType = 1
        this.imageLoader = imageLoader
        this.sharedPrefsStorage = sharedPrefsStorage
        this.onClickMarkAsReadHeader = onClickMarkAsReadHeader
        this.linkMessageClickedHandler = linkMessageClickedHandler
        this.onClickTimelineItemAuthor = onClickTimelineItemAuthor
        this.markwon = markwon
        this.onClickTimelineItem = onClickTimelineItem
        this.moreOptionsCallback = moreOptionsCallback
    }

 
    /**
     * Article layout, view type 2: onClickTimelineItem and onClickSubscription follow
     * onClickTimelineItemAuthor, and markwon and onLikeTimelineItem come only after them.
     */
    constructor(
        view: View,
        imageLoader: ImageLoader,
        sharedPrefsStorage: AppPreferences,
        onClickMarkAsReadHeader: TimelineItemObserver,
        linkMessageClickedHandler: NameCallback,
        onClickTimelineItemAuthor: TimelineCallback,
        onClickTimelineItem: TimelineViewListener,
        onClickSubscription: TimelineItemCallback,
        markwon: Markwon,
        onLikeTimelineItem: TimelineActionListener,
        moreOptionsCallback: MoreOptionsListener,
        timelinePermissions: TimelinePermissions) :
            super(view, onLikeTimelineItem, onClickTimelineItemAuthor, onClickSubscription, timelinePermissions) {
        viewType = 2
        this.imageLoader = imageLoader
        this.sharedPrefsStorage = sharedPrefsStorage
        this.onClickMarkAsReadHeader = onClickMarkAsReadHeader
        this.linkMessageClickedHandler = linkMessageClickedHandler
        this.onClickTimelineItemAuthor = onClickTimelineItemAuthor
        this.onClickTimelineItem = onClickTimelineItem
        this.markwon = markwon
        this.moreOptionsCallback = moreOptionsCallback

    }

    /** The item this row shows, set on each bind. */
    var currentItem: TimelineUIListItem? = null

    /** Opens a tapped row's item, as a tap on the post does. */
    val clickHandler = TimelineItemClick { openDetails() }

    /**
     * Every known view type goes through bindTimelineItem. The cast lets null through but throws
     * ClassCastException for a non-null item that is not a TimelineUIListItem. A view type outside
     * 0 to 2 would bind nothing, though the constructors set only those three.
     */
    override fun bind(item: ListItem?) {
        when (viewType) {
            2 -> bindTimelineItem(item as TimelineUIListItem?)
            1 -> bindTimelineItem(item as TimelineUIListItem?)
            0 -> bindTimelineItem(item as TimelineUIListItem?)
        }
    }

    fun bindTimelineItem(
        listItem: TimelineUIListItem?
    ) {
        currentItem = listItem
        // This local shadows the inherited item property, which is why each branch writes that
        // property through this.item.
        val item = listItem?.timelineItem
        // These start false and are recomputed only inside the non-null branch, where they drive
        // the like, comment, lock and container visibility.
        var canLike = false
        var canComment = false
        var isLockedItem = false

        when (viewType) {
            DEFAULT_VIEW_TYPE -> {
                this.item = listItem
                itemView.attachClickHandler(EventItemClickListener(this, 0))
                itemView.findViewById<TextView>(R.id.markAsReadTextView)
                    .setOnClickListener(ClickDispatcher(listItem, this))
                itemView.findViewById<ConstraintLayout>(R.id.eventInformation).setOnClickListener(
                    EventItemClickListener(this, 1))
                // All content binding sits inside this let, so when listItem or its timelineItem
                // is null only the listeners and stored item are updated on this bind.
                item?.let { timelineItem ->
                    itemView.findViewById<TimelineHeaderView>(R.id.timelineHeaderEvent)
                        .bind(timelineItem, moreOptionsCallback, onClickTimelineItemAuthor)
                    val shareText = itemView.findViewById<TextView>(R.id.timelineItemShareTextEvent)
                    // Markwon renders the share text from markdown to a Spanned; with no share
                    // text this stays null, setText(null) empties the view and the check below
                    // hides it.
                    val timelineItemShareTextRaw: Spanned? = timelineItem.relevantShare?.data?.text?.let { markwon.toMarkdown(it) }
                    shareText.setText(timelineItemShareTextRaw)
                    // Mention links are applied to the text just set, so this call has to follow
                    // setText.
                    shareText.applyMentionLinks(listItem?.mentions, linkMessageClickedHandler, itemView)
                    shareText.setLinkTextColor(ContextCompat.getColor(itemView.context, R.color.action_color))
                    shareText.isVisible = !timelineItem.relevantShare?.data?.text.isNullOrEmpty()
                    // Sticky header shows only for unread shares whose sticky period has not expired
                    itemView.findViewById<View>(R.id.stickyHeaderEvent).isVisible =
                        timelineItem.relevantShare?.unread == true &&
                                (timelineItem.relevantShare?.stickyExpiry ?: 0L) > Date().time
                    // isBlank() == false holds only for a non-null, non-blank URL: a null cover
                    // gives null == false, which is false, so a missing cover and a cover of only
                    // spaces both hide the image view.
                    if (timelineItem.content?.event?.images?.cover?.isBlank() == false){
                        imageLoader.load(timelineItem.content?.event?.images?.cover).into(itemView.findViewById(R.id.eventCover))
                        itemView.findViewById<ImageView>(R.id.eventCover).visibility = View.VISIBLE
                    }else{
                        itemView.findViewById<ImageView>(R.id.eventCover).visibility = View.GONE
                    }
                    itemView.findViewById<TextView>(R.id.eventTitle).text = timelineItem.content?.event?.title
                    // A null start date sets both the day and month views to null, leaving them
                    // empty.
                    val eventDate = timelineItem.content?.event?.startDate
                    val eventLocale = Locale.getDefault()
                    itemView.findViewById<TextView>(R.id.eventDay).text = eventDate?.formatDayOfMonth(eventLocale)
                    itemView.findViewById<TextView>(R.id.eventMonth).text = eventDate?.monthAbbreviation(eventLocale)
                    // Missing dates reach the formatter as empty strings, and allDay counts only
                    // when it is exactly true, so null is treated as a timed event.
                    val eventDuration = EventDurationFormatter.format(
                        startDate = timelineItem.content?.event?.startDate ?: "",
                        endDate = timelineItem.content?.event?.endDate ?: "",
                        locale = Locale.getDefault(),
                        isAllDay = timelineItem.content?.event?.allDay == true
                    )
                    itemView.findViewById<TextView>(R.id.eventDuration).text = eventDuration
                    itemView.findViewById<TextView>(R.id.eventLocation).text = timelineItem.content?.event?.location

                    // Like needs the item's like permission, an item that is not restricted (null
                    // counts as unrestricted) and the user's stored canLike; comment needs only
                    // the first two. Example: like true, restricted null and stored canLike false
                    // give canLike false while canComment can still be true.
                    canLike = timelineItem.permissions?.like == true &&
                            timelineItem.restricted != true && sharedPrefsStorage.canLike
                    canComment = timelineItem.permissions?.comment == true &&
                            timelineItem.restricted != true
                    // Locked means the user could like or comment in general but this item is
                    // restricted; because canLike and canComment both need restricted != true, a
                    // locked item has neither. Example: restricted true and stored canLike true
                    // give canLike false, canComment false and isLockedItem true, so the lock
                    // label and container show and subscribe hides.
                    isLockedItem =
                        (sharedPrefsStorage.canLike || sharedPrefsStorage.canCreateComment) &&
                                timelineItem.restricted == true

                    bindLikeState(canLike, listItem)

                    bindCommentState(canComment, timelineItem)

                    itemView.findViewById<TextView>(R.id.lockedItem).isVisible = isLockedItem
                    // Subscribe appears only when the item is not locked and the
                    // timelinePermissions passed to the base class allow subscribing.
                    itemView.findViewById<ImageView>(R.id.subscribeButton).isVisible = !isLockedItem && timelinePermissions.canSubscribe

                    // The social container hides only when like, comment and the lock label all do
                    // not apply, for instance a restricted item with both stored preferences
                    // false.
                    val containerVisibility = canLike || canComment || isLockedItem
                    itemView.findViewById<ConstraintLayout>(R.id.socialComponentsContainer).isVisible = containerVisibility
                }
            }

            1 -> {
                this.item = listItem
                // The whole row, the social container and the mark-as-read label each get a
                // ViewActionListener, told apart only by the trailing 0, 1 and 2.
                itemView.attachClickHandler(ViewActionListener(listItem, this, 0))
                val socialContainer = itemView.findViewById<ConstraintLayout>(R.id.socialComponentsContainer)
                socialContainer.attachClickHandler(ViewActionListener(listItem, this, 1))
                itemView.findViewById<TextView>(R.id.markAsReadTextView)
                    .setOnClickListener(ViewActionListener(listItem, this, 2) )
                itemView.findViewById<ConstraintLayout>(R.id.timelineSharedContent).setOnClickListener(
                    ClickListener(
                        this,
                    )
                )
                item?.let { timelineItem ->
                    itemView.findViewById<TimelineHeaderView>(R.id.timelineHeaderPage)
                        .bind(timelineItem, moreOptionsCallback, onClickTimelineItemAuthor)
                    val shareText = itemView.findViewById<TextView>(R.id.timelineItemShareText)
                    val timelineItemShareTextRaw: Spanned? = timelineItem.relevantShare?.data?.text?.let { markwon.toMarkdown(it) }
                    shareText.setText(timelineItemShareTextRaw)
                    shareText.applyMentionLinks(listItem?.mentions, linkMessageClickedHandler, itemView)
                    shareText.setLinkTextColor(ContextCompat.getColor(itemView.context, R.color.action_color))
                    shareText.isVisible = !timelineItem.relevantShare?.data?.text.isNullOrEmpty()
                    // Same rule as the event layout: a null stickyExpiry becomes 0L and never
                    // exceeds the current time, while unread true with an expiry 60000 ms after
                    // Date().time shows the header.
                    itemView.findViewById<View>(R.id.stickyHeaderPage).isVisible =
                        timelineItem.relevantShare?.unread == true &&
                                (timelineItem.relevantShare?.stickyExpiry ?: 0L) > Date().time
                    // When there is no content, or neither kind of page, the page name,
                    // description, type, count and avatar views are not touched on this bind.
                    if(timelineItem.content!=null){
                        // content.page takes precedence over content.workspacePage when both are
                        // set.
                        val page = timelineItem.content?.page ?: timelineItem.content?.workspacePage
                        if (page != null) {
                            itemView.findViewById<TextView>(R.id.pageName).text = page.name

                            val pageDescription = itemView.findViewById<TextView>(R.id.timelineItemPageWorkspaceDescription)
                            // A null description becomes the text "null" here, but the
                            // isNullOrEmpty check on the next line hides the view in that case.
                            pageDescription.text = page.description.toString()
                            pageDescription.isVisible = !page.description.isNullOrEmpty()

                            itemView.findViewById<TextView>(R.id.pageType).apply {
                                // The type is shown by icon alone: the text is cleared, and the
                                // start drawable is a globe when isPublic is true and a lock when
                                // it is false or null.
                                text = ""

                                setCompoundDrawablesRelativeWithIntrinsicBounds(
                                    if (page.isPublic == true) R.drawable.ic_globe_12dp else R.drawable.ic_lock_n200_12dp,
                                    0,
                                    0,
                                    0
                                )
                            }
                            itemView.findViewById<TextView>(R.id.pageSubscribersCount).apply {
                                text = page.subscriberCount.toString()

                                setLeadingIcon(
                                    drawableResource = R.drawable.ic_bar_icon_colleagues,
                                    leadingMarginDimension = R.dimen.content_margin_third
                                )
                            }

                            imageLoader.loadAvatar(
                                page.images?.avatar,
                                page.initials,
                                page.color,
                                itemView.findViewById(R.id.pageAvatarImage),
                                itemView.findViewById(R.id.pageAvatarReplacementInitial)
                            )
                        }

                    }

                    // Same permission and lock rules as the event layout, applied to the page
                    // item.
                    canLike = timelineItem.permissions?.like == true &&
                            timelineItem.restricted != true && sharedPrefsStorage.canLike
                    canComment = timelineItem.permissions?.comment == true &&
                            timelineItem.restricted != true
                    isLockedItem =
                        (sharedPrefsStorage.canLike || sharedPrefsStorage.canCreateComment) &&
                                timelineItem.restricted == true
                    bindLikeState(canLike, listItem)

                    bindCommentState(canComment, timelineItem)
                  itemView.findViewById<TextView>(R.id.lockedItem).isVisible = isLockedItem
                    itemView.findViewById<ImageView>(R.id.subscribeButton).isVisible = !isLockedItem && timelinePermissions.canSubscribe
                    val containerVisibility = canLike || canComment || isLockedItem
                    itemView.findViewById<ConstraintLayout>(R.id.socialComponentsContainer).isVisible = containerVisibility
                }
            }

            2 -> {
                this.item = listItem
                // This branch attaches no row-wide or social-container click handler; only the
                // mark-as-read label and the share content get listeners.
                itemView.findViewById<TextView>(R.id.markAsReadTextView)
                    .setOnClickListener(ClickDispatcher(listItem, this))
                item?.let { timelineItem ->
                    val articleHeader = itemView.findViewById<TimelineHeaderView>(R.id.timelineHeaderWiki)
                    articleHeader.bind(timelineItem, moreOptionsCallback, onClickTimelineItemAuthor)
                    val shareText = itemView.findViewById<TextView>(R.id.timelineItemShareTextWiki)
                    val timelineItemShareTextRaw: Spanned? = timelineItem.relevantShare?.data?.text?.let { markwon.toMarkdown(it) }
                    shareText.setText(timelineItemShareTextRaw)
                    shareText.applyMentionLinks(listItem?.mentions, linkMessageClickedHandler, itemView)
                    shareText.setLinkTextColor(ContextCompat.getColor(itemView.context, R.color.action_color))
                    shareText.isVisible = !timelineItem.relevantShare?.data?.text.isNullOrEmpty()
                    itemView.findViewById<View>(R.id.stickyHeaderWiki).isVisible =
                        timelineItem.relevantShare?.unread == true &&
                                (timelineItem.relevantShare?.stickyExpiry ?: 0L) > Date().time
                    itemView.findViewById<View>(R.id.timelineItemShareContentWiki).setOnClickListener(
                        ClickListener(
                            this,
                            null
                        )
                    )
                    val newsItemSenderName = itemView.findViewById<TextView>(R.id.newsItemSenderName)
                    // Sender name and app name are joined with a bullet, each falling back to an
                    // empty string, so a null sender name with an app named "Feed" shows " •
                    // Feed".
                    newsItemSenderName.text = String.format(
                        "%s \u2022 %s",
                        timelineItem.content?.article?.sender?.displayName ?: "",
                        timelineItem.content?.article?.app?.name ?: ""
                    )

                    val newsItemTitle = itemView.findViewById<TextView>(R.id.newsItemTitle)
                    newsItemTitle.text = timelineItem.content?.article?.title

                    val newsItemTime = itemView.findViewById<TextView>(R.id.newsItemTime)
                    // Time and teaser are always hidden in the article layout.
                    newsItemTime.visibility = View.GONE

                    val newsItemTeaser = itemView.findViewById<TextView>(R.id.newsItemTeaser)
                    newsItemTeaser.visibility = View.GONE

                    // The let only renames the item. The article sender's avatar URL, initials and
                    // colour go into the same pageAvatarImage and pageAvatarReplacementInitial ids
                    // that the page layout uses.
                    timelineItem.let { archiveItem ->
                        val image = archiveItem.content?.article?.sender?.imageUrls?.avatar
                        val articleAvatarInitials = archiveItem.content?.article?.sender?.displayNameInitials
                        val articleAvatarColor =
                            archiveItem.content?.article?.sender?.color
                        imageLoader.loadAvatar(
                            image,
                            articleAvatarInitials,
                            articleAvatarColor,
                            itemView.findViewById(R.id.pageAvatarImage),
                            itemView.findViewById(R.id.pageAvatarReplacementInitial)
                        )
                    }


                    // Unlike the other two layouts, these rules ignore restricted: canLike needs
                    // only the like permission and the stored canLike, and canComment only the
                    // comment permission.
                    canLike =
                        timelineItem.permissions?.like == true && sharedPrefsStorage.canLike
                    canComment = timelineItem.permissions?.comment == true
                    bindLikeState(canLike, listItem)


                    bindCommentState(canComment, timelineItem)

                    // The lock label is always hidden here, and this branch never changes the
                    // subscribe button's visibility.
                    itemView.findViewById<TextView>(R.id.lockedItem).isVisible = false


                    // With no lock state in this layout, the container shows exactly when like or
                    // comment is allowed.
                    val containerVisibility = canLike || canComment
                    itemView.findViewById<ConstraintLayout>(R.id.socialComponentsContainer).isVisible = containerVisibility


                }
            }
        }
    }

    companion object {
        /**
         * Stored by the event constructor and matched in bindTimelineItem; bind and the other two
         * layouts use the plain literals 0, 1 and 2.
         */
        const val DEFAULT_VIEW_TYPE = 0
    }
}
