/*
 * Value key pairing a sender id with a file id, where equality and hash use both fields and
 * toString prints the DocumentsAppFileIdentifier label.
 */
package app.documents

class FileIdentifier(val senderId: String, val fileId: String) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FileIdentifier) return false

        if (senderId != other.senderId) return false
        if (fileId != other.fileId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = senderId.hashCode()
        // Combines with multiplier 31, so equal pairs hash equal.
        result = 31 * result + fileId.hashCode()
        return result
    }

    override fun toString(): String {
        return "DocumentsAppFileIdentifier(senderId=$senderId, fileId=$fileId)"
    }
}
