/*
 * Holds the views of one comment row, looked up once by id when a row is inflated or bound. The
 * avatar and the reported label are wrapped in small nested holders. The reported holder keeps its
 * label in step with a LiveData string, but observes it only while the label is attached to a
 * window, so a detached row holds no observer on its source.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.quaranix.fruitcompany.engage.android.R

/** View binding of comment_item: one comment row. */
class CommentItemBinding private constructor(
    private val rootView: View,
    val name: TextView,
    val body: TextView,
    val attachments: RecyclerView,
    val avatar: Avatar,
    val delete: TextView,
    val time: TextView,
    val likeCount: TextView,
    val likeButton: TextView,
    val reported: Reported
) : ViewBinding {
    override fun getRoot(): View = rootView

    /** The owner the row's live values are observed with. */
    var lifecycleOwner: androidx.lifecycle.LifecycleOwner? = null

    /** The avatar include: the image and the initials shown while there is none. */
    class Avatar(val image: ImageView, val placeholder: TextView)

    /** The label shown on a reported (deleted) comment. */
    class Reported(val reportedLabel: TextView) {
        /**
         * Null until setReportedText is first called, so attaching or detaching the label before
         * then does nothing.
         */
        private var source: LiveData<String>? = null
        /**
         * Null values are skipped, so the label keeps whatever text it showed before.
         */
        private val observer = Observer<String?> { value -> value?.let { reportedLabel.text = it } }

        init {
            reportedLabel.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) { source?.observeForever(observer) }
                override fun onViewDetachedFromWindow(v: View) { source?.removeObserver(observer) }
            })
        }

        /** The label's text: the value of [text] once it is known. */
        fun setReportedText(text: LiveData<String>) {
            // The old source must lose the observer before it is replaced; otherwise it would keep
            // writing into this label after a new source is set.
            source?.removeObserver(observer)
            source = text
            // The current value is written at once, so a label that is still detached is filled as
            // well. Once the label is attached, observeForever delivers later values.
            text.value?.let { reportedLabel.text = it }
            if (reportedLabel.isAttachedToWindow) text.observeForever(observer)
        }
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CommentItemBinding =
            bind(inflater.inflate(R.layout.comment_item, parent, false).also { if (attachToParent) parent?.addView(it) })

        @JvmStatic
        fun bind(view: View): CommentItemBinding {
            // The avatar is an include, and its image and initials are looked up inside it. A
            // layout without commentAvatar makes the second lookup run on null and throw.
            val avatar = view.findViewById<View>(R.id.commentAvatar)
            return CommentItemBinding(
                view,
                view.findViewById(R.id.name),
                view.findViewById(R.id.body),
                view.findViewById(R.id.commentAttachments),
                Avatar(avatar.findViewById(R.id.avatar_view_image), avatar.findViewById(R.id.avatar_view_initials_text)),
                view.findViewById(R.id.delete),
                view.findViewById(R.id.commentTime),
                view.findViewById(R.id.likeCount),
                view.findViewById(R.id.likeButton),
                Reported(view.findViewById(R.id.commentReportedLabel))
            )
        }
    }
}
