package app.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.channel.ui.ItemBinder

/** A row holder of the chat list: its content view V (a message view) shows one item of type T. */
abstract class CommentViewHolderBase<V : View, T>(@JvmField val contentView: V) : RecyclerView.ViewHolder(contentView), ItemBinder<T> {
    val view: V get() = contentView
}
