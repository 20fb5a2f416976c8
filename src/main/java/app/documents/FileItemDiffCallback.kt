/*
 * Lets a list differ treat two FileItems as the same entry when their id() values match, and as
 * unchanged when they are equal.
 */
package app.documents

import recycler.DiffCallback

class FileItemDiffCallback : DiffCallback<FileItem>() {
    override fun areContentsSame(
        oldItem: FileItem,
        newItem: FileItem
    ): Boolean {
        return oldItem == newItem
    }

    override fun haveSameId(
        oldItem: FileItem,
        newItem: FileItem
    ): Boolean {
        return oldItem.id() == newItem.id()
    }
}
