package app.sync

import app.model.Attachment2

object FalseFlagFilter : (Attachment2) -> Boolean {
    /**
     * Matches only when active is explicitly false; a null active does not match.
     */
    override fun invoke(attachment: Attachment2): Boolean = attachment.active == false
}
