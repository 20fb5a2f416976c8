package app.documents

import androidx.lifecycle.Observer
import com.quaranix.messenger.android.io.persistence.data.FileDetails

/** Keeps the shown folder's details query active; the screen reads nothing from it. */
object FileDetailsObserver {
    @JvmField
    val observer = Observer<FileDetails?> { }
}
