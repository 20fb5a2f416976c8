/*
 * Row holder that carries the view plus the adapter's click listener and display flags.
 */
package app.documents

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class DocumentViewHolder(
    val view: View,
    val onClickFile: FileClickListener,
    val showSectionStyle: Boolean,
    val showAuthor: Boolean
) : RecyclerView.ViewHolder(view)
