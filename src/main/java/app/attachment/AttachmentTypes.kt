/*
 * Classifies a file by its name's extension. The text after the last dot is lowercased and looked
 * up in a fixed table, and any extension not in it counts as GENERIC. The three static lookups
 * give the same answer for the same name, and the extension function turns a type into its icon.
 */
package app.attachment

import app.channel.model.getFileIcon
import com.quaranix.messenger.android.io.model.AttachmentType
import java.util.Locale

/** Maps a file name to its AttachmentType by the extension after the last dot. */
object AttachmentTypes {
    /**
     * Keys are lowercase and have no dot, so a lookup has to lowercase its extension first.
     */
    private val byExtension = mapOf(
        "doc" to AttachmentType.WORD, "docx" to AttachmentType.WORD, "odt" to AttachmentType.WORD, "rtf" to AttachmentType.WORD,
        "ppt" to AttachmentType.POWERPOINT, "pptx" to AttachmentType.POWERPOINT, "odp" to AttachmentType.POWERPOINT,
        "xls" to AttachmentType.EXCEL, "xlsx" to AttachmentType.EXCEL, "ods" to AttachmentType.EXCEL, "csv" to AttachmentType.EXCEL,
        "pdf" to AttachmentType.PDF,
        "jpg" to AttachmentType.IMAGE, "jpeg" to AttachmentType.IMAGE, "png" to AttachmentType.IMAGE, "gif" to AttachmentType.IMAGE,
        "bmp" to AttachmentType.IMAGE, "webp" to AttachmentType.IMAGE, "heic" to AttachmentType.IMAGE,
        "mp4" to AttachmentType.VIDEO, "mov" to AttachmentType.VIDEO, "avi" to AttachmentType.VIDEO, "mkv" to AttachmentType.VIDEO,
        "webm" to AttachmentType.VIDEO, "3gp" to AttachmentType.VIDEO,
        "mp3" to AttachmentType.AUDIO, "wav" to AttachmentType.AUDIO, "ogg" to AttachmentType.AUDIO, "m4a" to AttachmentType.AUDIO,
        "aac" to AttachmentType.AUDIO,
        "key" to AttachmentType.KEY_NOTE, "numbers" to AttachmentType.NUMBERS, "pages" to AttachmentType.PAGES,
        "rar" to AttachmentType.RAR, "zip" to AttachmentType.ZIP, "sketch" to AttachmentType.SKETCH,
        "txt" to AttachmentType.TEXT, "md" to AttachmentType.TEXT
    )

    @JvmStatic
    fun getAttachmentType(fileName: String?): AttachmentType {
        // Example: "Report.PDF" gives "pdf" and so PDF, and "backup.tar.gz" gives "gz", which
        // isn't listed. A null name, or one with no dot, gives "", so the result is GENERIC.
        // Locale.US keeps lowercasing the same whatever the device locale is.
        val extension = fileName?.substringAfterLast('.', "")?.lowercase(Locale.US).orEmpty()
        return byExtension[extension] ?: AttachmentType.GENERIC
    }

    /**
     * Same result as getAttachmentType under another name.
     */
    @JvmStatic
    fun fromFileName(fileName: String?): AttachmentType = getAttachmentType(fileName)

    @JvmStatic
    fun getType(fileName: String?): AttachmentType = getAttachmentType(fileName)
}

/** The file type icon of this type (app.channel.model.getFileIcon). */
fun AttachmentType.getFileIcon(): Int = getFileIcon(this)
