package app.sync

import app.model.Attachment2

object FalseFlagFilter : (Attachment2) -> Boolean {
    /**
     * Matches only when deleted is explicitly false; a null deleted does not match.
     */
    override fun invoke(attachment: Attachment2): Boolean = attachment.deleted == false
}
