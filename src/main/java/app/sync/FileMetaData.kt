/*
 * Describes a file by name, MIME type and optional size; UNKNOWN is the fallback, and from copies
 * a value with only the chosen fields replaced.
 */
package app.sync

data class FileMetaData(
    val fileName: String,
    val mimeType: String,
    val size: Long?
) {
    companion object {
        val UNKNOWN = FileMetaData("Unknown", "application/octet-stream", null)

        fun from(
            fileMetaData: FileMetaData,
            fileName: String = fileMetaData.fileName,
            mimeType: String = fileMetaData.mimeType,
            size: Long? = fileMetaData.size
        ): FileMetaData = FileMetaData(fileName, mimeType, size)
    }
}
