/*
 * Both decorations feed one sticky header. prepareHeader asks each decoration whether the child
 * starts its header and lets each matching decoration fill its own view. It then sets GONE on the
 * part that does not apply, so the combined header holds only the parts that apply to that child.
 */
package app.channel.ui

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quaranix.messenger.android.feature.channel.UnreadHeaderDecoration

/**
 * Combines the unread header and the date header decorations into a single sticky header
 * and shows each part only while its decoration applies.
 */
class CombinedHeaderDecoration(context: Context,
                               private val unreadDecoration: UnreadHeaderDecoration,
                               private val dateDecoration: DayHeaderDecoration
) : StickyHeaderDecoration() {

    /**
     * The layout wraps the decorations' own header views rather than copies, so the visibility and
     * content changes made in prepareHeader show up in this single view.
     */
    private val headerView: View =
            DateUnreadHeaderLayout(
                    context,
                    dateDecoration.headerView,
                    unreadDecoration.headerView
            )

    override fun prepareHeader(child : View, parent: RecyclerView) {
        // Both checks are made once and reused, so the prepare calls and the visibility settings
        // agree for the same child.
        val isUnreadDecoration = unreadDecoration.isHeader(child, parent)
        val isDateDecoration = dateDecoration.isHeader(child, parent)

        if (isUnreadDecoration) {
            unreadDecoration.prepareHeader(child, parent)
        }
        if (isDateDecoration) {
            dateDecoration.prepareHeader(child, parent)
        }

        // GONE rather than INVISIBLE, so a hidden part takes no space and the combined header
        // shrinks to the part that applies.
        unreadDecoration.headerView.visibility = if (isUnreadDecoration) View.VISIBLE else View.GONE
        dateDecoration.headerView.visibility = if (isDateDecoration) View.VISIBLE else View.GONE
    }

    override fun getHeaderView(): View = headerView

    override fun isHeader(child: View, parent: RecyclerView): Boolean =
            unreadDecoration.isHeader(child, parent) || dateDecoration.isHeader(child, parent)
}
