/*
 * Maps an attachment type to the drawable resource id used as its file icon. The folder flag is
 * checked before the type, and a null or unlisted type falls back to the generic file icon.
 */
package app.channel.model

import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.io.model.AttachmentType

fun getFileIcon(type: AttachmentType?, isFolder: Boolean = false): Int {
    // The folder check comes first, so getFileIcon(AttachmentType.PDF, true) returns the folder
    // icon rather than the PDF one.
    if (isFolder) return R.drawable.ic_folder
    // The else branch also catches a null type.
    return when (type) {
        AttachmentType.WORD -> R.drawable.ic_file_types_word
        AttachmentType.POWERPOINT -> R.drawable.ic_file_types_powerpoint
        AttachmentType.EXCEL -> R.drawable.ic_file_types_excel
        AttachmentType.PDF -> R.drawable.ic_file_types_pdf
        AttachmentType.IMAGE -> R.drawable.ic_file_types_image_file
        AttachmentType.VIDEO -> R.drawable.ic_file_types_video_file
        AttachmentType.KEY_NOTE -> R.drawable.ic_file_types_keynote
        AttachmentType.NUMBERS -> R.drawable.ic_file_types_numbers
        AttachmentType.PAGES -> R.drawable.ic_file_types_pages
        AttachmentType.RAR -> R.drawable.ic_file_types_rar_archive
        AttachmentType.ZIP -> R.drawable.ic_file_types_zip_archive_file
        AttachmentType.SKETCH -> R.drawable.ic_file_types_sketch
        AttachmentType.TEXT -> R.drawable.ic_file_types_text_file
        else -> R.drawable.ic_file_types_generic_file
    }
}
