package app.channel.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A row holder of the chat list: its view V (a message view) shows one item of type T. */
abstract class ViewItemHolder<V : View, T>(val view: V) : RecyclerView.ViewHolder(view), ItemBinder<T>
