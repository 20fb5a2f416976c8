package app.likes.sheet

import app.list.ListItem
import app.model.Sender

/** A row of the likers sheet: one user (or page/workspace) that likes the target. */
class LikeItem(val user: Liker) : ListItem() {

    override fun getItemId(): Any? = user.id

    /** The liker: [kind] is the sender's type name ("user" for people, else a page or workspace). */
    class Liker(val sender: Sender, val avatarWidth: Int = 0, val avatarHeight: Int = 0) {
        val id: String get() = sender.id
        val name: String get() = sender.displayName.orEmpty()
        val kind: String get() = sender.typeName ?: "user"
    }
}
