package app.channel.details

import com.quaranix.messenger.android.io.persistence.data.Attachment
import java.io.File

class AttachmentViewAction(
    val opener: AttachmentOpener,
    val attachment: Attachment
) : (Attachment) -> Unit {

    override fun invoke(it: Attachment) {
        val path = opener.resolveFilePath(attachment)
        val sourceFile = File(path)
        val mimeType: String = attachment.mimeType ?: "*/*"
        opener.openFile(sourceFile, mimeType)
    }
}
