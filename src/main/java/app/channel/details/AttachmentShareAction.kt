package app.channel.details

import com.quaranix.messenger.android.io.persistence.data.Attachment
import java.io.File

class AttachmentShareAction(
    val opener: AttachmentOpener,
    val attachment: Attachment
) : (Attachment) -> Unit {
    override fun invoke(it: Attachment) {
        val path = opener.resolveFilePath(attachment)
        val sourceFile = File(path)
        val mimeType: String = it.mimeType ?: "*/*"
        opener.shareFile(mimeType, androidx.core.content.FileProvider.getUriForFile(opener.activity, opener.fileProviderAuthority, sourceFile))
    }
}
