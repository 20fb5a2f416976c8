/*
 * Holds the title, initial and external link icon of item_bookmark; bind finds them by id in a
 * given view, and inflate builds item_bookmark first.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.quaranix.fruitcompany.engage.android.R

/** View binding of item_bookmark: one bookmark of the bookmarks widget. */
class BookmarkItemBinding private constructor(
    private val rootView: View,
    val title: TextView,
    val initial: TextView,
    val externalLinkIcon: ImageView
) : ViewBinding {
    /**
     * The root is the view passed to bind.
     */
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): BookmarkItemBinding =
            bind(inflater.inflate(R.layout.item_bookmark, parent, false).also { if (attachToParent) parent?.addView(it) })

        /**
         * Works on any view holding bookmarkTitle, bookmarkInitial and bookmarkExternalLinkIcon,
         * whether produced by inflate or inflated elsewhere.
         */
        @JvmStatic
        fun bind(view: View) = BookmarkItemBinding(
            view,
            view.findViewById(R.id.bookmarkTitle),
            view.findViewById(R.id.bookmarkInitial),
            view.findViewById(R.id.bookmarkExternalLinkIcon)
        )
    }
}
