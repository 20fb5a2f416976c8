package app.timeline

import com.quaranix.messenger.android.io.persistence.data.Attachment

/** The address an attachment's full image opens from: its download URL, for images, videos and PDFs only. */
val Attachment.previewUrl: String?
    get() = if (isPreviewable) downloadUrl else null
