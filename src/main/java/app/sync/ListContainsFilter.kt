package app.sync

import app.model.Attachment2

class ListContainsFilter(val ids: List<String>) : (Attachment2) -> Boolean {
    /**
     * Each call scans ids linearly for the channel's id.
     */
    override fun invoke(attachment: Attachment2): Boolean = ids.contains(attachment.id)

}
