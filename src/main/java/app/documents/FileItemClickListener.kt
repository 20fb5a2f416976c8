package app.documents

import android.view.View
import com.quaranix.messenger.android.io.persistence.data.FileDetails

/** A documents row's taps: [kind] 0 opens the file or folder, 1 opens its more-options sheet. */
class FileItemClickListener(
    private val holder: DocumentViewHolder,
    private val file: FileDetails,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind == 0) holder.onClickFile.onFileClick(file) else holder.onClickFile.onMoreOptionsClick(file)
    }
}
