/*
 * Options-sheet callbacks: deleting must be implemented, copying a link defaults to nothing.
 */
package app.timeline

import app.moreoptions.MoreOptionItem

interface MoreOptionsListener {

    fun <T: MoreOptionItem> onCopyLink(moreOptionItem: T) {}

    fun <T: MoreOptionItem> onDeleteItem(moreOptionItem: T)
}
