/*
 * Base holder the adapter casts to; it calls bind for each row and onRecycled on recycling.
 */
package app.homepage.widget

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import app.homepage.model.Widget

abstract class WidgetViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val view: View = view

    abstract fun bind(widget: Widget, position: Int)

    open fun onRecycled() {}
}
