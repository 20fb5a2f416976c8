package app.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A list row holder that binds one [ListItem]; a null item is a paging placeholder.
 */
abstract class CommentViewHolderBase(val view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(item: ListItem?)
}
