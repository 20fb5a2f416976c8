/*
 * Callbacks for a tapped file row and for its more-options icon.
 */
package app.documents

import com.quaranix.messenger.android.io.persistence.data.FileDetails

interface FileClickListener {
    fun onMoreOptionsClick(file: FileDetails)

    fun onFileClick(file: FileDetails)
}
