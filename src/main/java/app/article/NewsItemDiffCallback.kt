/*
 * Lets DiffUtil treat comment rows as the same item when their comment ids match, and as unchanged
 * only when the whole rows are equal.
 */
package app.article

import androidx.recyclerview.widget.DiffUtil

class NewsItemDiffCallback : DiffUtil.ItemCallback<CommentListItem>() {
    override fun areItemsTheSame(oldItem: CommentListItem, newItem: CommentListItem): Boolean {
        return oldItem.comment.id == newItem.comment.id
    }

    override fun areContentsTheSame(oldItem: CommentListItem, newItem: CommentListItem): Boolean {
        return oldItem == newItem
    }
}
