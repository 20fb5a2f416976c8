package com.quaranix.messenger.android.views

import android.content.Context
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import app.model.Sender
import app.model.TimelineItem
import app.timeline.MoreOptionsListener
import app.timeline.TimelineCallback
import chat.view.PreviewClickListener

/**
 * The head of a timeline item: its author (tap opens the author), when it was posted, and the
 * more-options button (copy link, delete where allowed).
 */
class TimelineHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    lateinit var item: TimelineItem
    lateinit var callback: MoreOptionsListener

    /** What the head shows, as TimelineHeaderProvider reads it (`viewModel.header`): the bound item, if any. */
    val viewModel: TimelineHeaderView get() = this
    val header: TimelineItem? get() = if (::item.isInitialized) item else null

    val authorName = TextView(context)
    val time = TextView(context)
    val moreButton = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        authorName.layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
        moreButton.text = "\u22ee"
        moreButton.setPadding(16, 8, 16, 8)
        addView(authorName)
        addView(time)
        addView(moreButton)
    }

    fun bind(item: TimelineItem, callback: MoreOptionsListener, onClickAuthor: TimelineCallback) {
        this.item = item
        this.callback = callback
        val author = item.author
        authorName.text = author?.displayName ?: ""
        authorName.setOnClickListener {
            if (author != null) {
                onClickAuthor.publish(Sender(id = author.id, slug = author.slug, displayName = author.displayName, typeName = author.typeName))
            }
        }
        time.text = if (item.created > 0) DateUtils.getRelativeTimeSpanString(item.created) else ""
        moreButton.setOnClickListener(PreviewClickListener(context, this))
    }
}
