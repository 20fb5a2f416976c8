/*
 * Base for list view holders; each subclass binds one item of type T to itemView.
 */
package app.article

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class ItemViewHolder<in T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(item: T)
}
