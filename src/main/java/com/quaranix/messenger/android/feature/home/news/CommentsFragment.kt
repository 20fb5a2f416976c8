package com.quaranix.messenger.android.feature.home.news

import app.timeline.openSenderProfile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.lifecycleScope
import app.apps.Commentable
import app.article.CommentEditListener
import app.article.CommentListItem
import app.article.DeleteCommentViaWebSocketCoroutine
import app.article.EditCommentBottomSheetFragment
import app.article.commentUpdateCoroutine
import com.quaranix.messenger.android.io.model.receive.WebSocketResponse
import app.article.CommentsScrollRunnable
import app.article.CommentsViewModel
import app.article.DeleteCommentCoroutine
import app.article.DeleteCommentSheet
import app.article.SendCommentJob
import app.article.ValuePairListener
import app.article.likeDislikeComment
import app.article.LikersListDialog
import app.channel.details.NameCallback
import app.channel.ui.ContactUpdateListener
import app.model.UploadItem
import app.model.Sender
import app.timeline.TimelineCallback
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.article.refreshComments
import org.koin.androidx.scope.ScopeFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The comments of an article, timeline item, file or wiki article: the list (live through the web
 * socket), the input to send one, delete with confirmation and like per comment. Hosted by the
 * article details screen and the timeline item details screen (R.id.commentsFragment).
 */
class CommentsFragment : ScopeFragment(), NameCallback, TimelineCallback, ValuePairListener, ContactUpdateListener, CommentEditListener {

    companion object {
        @JvmField
        val STATE_FLAG = 0
    }

    val viewModel: CommentsViewModel by viewModel()

    /** A scroll to the first comment waits for the next non-empty list. */
    @JvmField
    var pendingScrollToTop = false

    /** Set when the host showed the comments while they were still loading. */
    var visibilityPending = false

    private var onCommentCountChanged: ((Int) -> Unit)? = null
    private var likeCount = 0

    private val adapter = CommentRowsAdapter()

    /** The own comment whose text the input holds for editing; the send button then saves the edit. */
    var editingCommentId: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_comments, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<RecyclerView>(R.id.commentList)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        view.findViewById<View>(R.id.commentSendButton).setOnClickListener { sendComment() }
        viewModel.commentsData.observe(viewLifecycleOwner) { comments ->
            val items = comments?.toList().orEmpty()
            adapter.items = items
            adapter.notifyDataSetChanged()
            onCommentCountChanged?.invoke(items.size)
            if (comments != null) view.post(CommentsScrollRunnable(this, false, comments))
        }
        // the target's live changes: comments created, edited or deleted by anyone reach the store and so the list
        viewModel.webSocketResponse.observe(viewLifecycleOwner) { event -> onLiveUpdate(event) }
    }

    /** Shows the comments of [target] and subscribes to their live changes; they are fetched from the server. */
    fun loadComments(target: Commentable) {
        viewModel.currentTarget.value = target
        lifecycleScope.launch { withContext(viewModel.dispatcher) { viewModel.refreshComments(target) } }
    }

    private fun sendComment() {
        val input = view?.findViewById<EditText>(R.id.commentInput) ?: return
        val text = input.text.toString().trim()
        if (text.isEmpty()) return
        editingCommentId?.let { return saveEdit(input, it, text) }
        viewLifecycleOwner.lifecycleScope.launch {
            withContext(viewModel.dispatcher) {
                SendCommentJob(viewModel, text) {
                    input.setText("")
                    pendingScrollToTop = true
                }.execute()
            }
        }
    }

    /** Puts the text of the own comment [commentId] into the input; sending saves it as that comment's new text. */
    override fun onEditComment(commentId: String) {
        val comment = adapter.items.firstOrNull { it.comment.id == commentId }?.comment ?: return
        editingCommentId = commentId
        view?.findViewById<EditText>(R.id.commentInput)?.setText(comment.text ?: "")
    }

    private fun saveEdit(input: EditText, commentId: String, text: String) {
        viewLifecycleOwner.lifecycleScope.launch {
            val saved = withContext(viewModel.dispatcher) {
                runCatching { viewModel.commentsInteractor.editComment(commentId, text).isSuccessful }
                    .onFailure { viewModel.errorHandler.handle(it) }.getOrDefault(false)
            }
            if (saved) {
                editingCommentId = null
                input.setText("")
            }
        }
    }

    /** A comment of the target created, edited or deleted on the server (the per-item websocket topic). */
    private fun onLiveUpdate(event: WebSocketResponse?) {
        lifecycleScope.launch {
            withContext(viewModel.dispatcher) {
                when (event) {
                    is WebSocketResponse.CommentWebSocketResponse.Created -> event.content?.let { viewModel.commentUpdateCoroutine(it) }
                    is WebSocketResponse.CommentWebSocketResponse.Updated -> event.content?.let { viewModel.commentUpdateCoroutine(it) }
                    is WebSocketResponse.CommentWebSocketResponse.Deleted -> event.content?.let { DeleteCommentViaWebSocketCoroutine(viewModel, it).run() }
                    else -> Unit
                }
            }
        }
    }

    fun setOnCommentCountChangedListener(listener: (Int) -> Unit) {
        onCommentCountChanged = listener
    }

    /** Shows the like count of the commented item in the sheet's header. */
    fun updateLikeCount(count: Int) {
        likeCount = count
        view?.findViewById<TextView>(R.id.commentsLikeCount)?.text = count.toString()
    }

    fun updateCommentCount(count: Int) {
        onCommentCountChanged?.invoke(count)
    }

    /** Likes the comment, or unlikes it when the user already likes it. */
    fun likeDislikeComment(comment: CommentListItem) {
        val liked = comment.comment.likeCount?.likedBySender == true
        val commentId = comment.comment.id
        lifecycleScope.launch {
            withContext(viewModel.dispatcher) { viewModel.likeDislikeComment(!liked, TargetTypeEnum.COMMENT, commentId, commentId) }
        }
    }

    /** Asks for confirmation, then deletes the comment on the server. */
    fun deleteComment(commentId: String) {
        DeleteCommentSheet {
            lifecycleScope.launch { withContext(viewModel.dispatcher) { DeleteCommentCoroutine(viewModel, commentId).run() } }
        }.show(childFragmentManager, "DeleteCommentSheet")
    }

    /** Back from the host: true when the comments consumed it. */
    fun onHostBackPressed(): Boolean = false

    override fun onNameChanged(newName: String) {
        // a link in a comment
        (activity as? app.activity.BaseActivity)?.coordinator?.navigateFromUrl(newName)
    }

    override fun publish(sender: Sender) {
        (activity as? app.activity.BaseActivity)?.appFeature?.openSenderProfile(sender)
    }

    override fun onValues(value1: String, value2: String) {
        // an image of a comment: (url, name)
        onNameChanged(value1)
    }

    /** The comment rows: author, text, like and delete. */
    private inner class CommentRowsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var items: List<CommentListItem> = emptyList()

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.comment_row, parent, false)
            ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            val row = holder.itemView
            row.findViewById<TextView>(R.id.name).text = item.sender.displayName ?: ""
            row.findViewById<TextView>(R.id.body).text = item.comment.text ?: ""
            row.findViewById<TextView>(R.id.likeCount).text = (item.comment.likeCount?.count ?: 0).toString()
            row.findViewById<View>(R.id.likeButton).setOnClickListener { likeDislikeComment(item) }
            // the count opens the comment's likers
            row.findViewById<View>(R.id.likeCount).setOnClickListener {
                LikersListDialog.getInstance(item.comment.id, true).show(childFragmentManager, null)
            }
            row.findViewById<View>(R.id.delete).setOnClickListener { deleteComment(item.comment.id) }
            // the own comments can be edited: the edit sheet hands the comment to onEditComment
            val own = item.comment.authorId == viewModel.sharedPrefsStorage.getUserId()
            row.findViewById<View>(R.id.edit).visibility = if (own) View.VISIBLE else View.GONE
            row.findViewById<View>(R.id.edit).setOnClickListener {
                EditCommentBottomSheetFragment { onEditComment(item.comment.id) }.show(childFragmentManager, "EditCommentBottomSheetFragment")
            }
        }
    }

    /** A file was dismissed from the upload tray: its upload stops and it leaves the next comment. */
    override fun onContactUpdated(upload: UploadItem) {
        viewModel.fileUploader.cancel(upload)
        viewModel.uploadItems.value = ArrayList(viewModel.uploadItems.value.orEmpty().filter { it.id != upload.id })
    }
}
