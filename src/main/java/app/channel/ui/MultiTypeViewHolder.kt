/*
 * List view holder that binds one of three item kinds, fixed by the constructor used: notification
 * message text, a contact row, or a selected-contact view. Each constructor stores a kind code and
 * the helper that kind needs in renderer. bind switches on the kind and casts both the item and
 * renderer to the matching types. Every bind records the item, even null, in lastItem.
 */
package app.channel.ui

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.contacts.group.SelectedContactItem
import app.contacts.group.SelectedContactView
import app.data.NotificationMessageItem
import app.image.ImageLoader
import app.list.CommentViewHolderBase
import app.list.ListItem
import app.messages.render.NotificationTextRenderer
import app.model.ContactItem
import android.view.ViewManager as ViewAction
import app.peltavik.addViewTo
import app.peltavik.getParentContext
import app.peltavik.wrapWithTheme
import chat.view.MessageTextView
import com.quaranix.fruitcompany.engage.android.R

class MultiTypeViewHolder : CommentViewHolderBase {

    // Selects which kind of item this holder binds.
    private val kind: Int
    /**
     * Holds a NotificationTextRenderer, an ImageLoader or the ViewManager, depending on kind; the
     * casts in bind rely on that pairing.
     */
    private val renderer: Any
    var lastItem: Any?

    constructor(context: Context, messageRenderer: NotificationTextRenderer) : super(MessageTextView(context)) {
        kind = CONFIG_MESSAGE
        lastItem = null
        renderer = messageRenderer
    }

    constructor(view: View, imageLoader: ImageLoader) : super(view) {
        kind = CONFIG_CONTACT
        lastItem = null
        renderer = imageLoader
    }

    /**
     * Builds its own SelectedContactView through createBoundView inside the super call, so the
     * view is added to the ViewManager as the holder is made.
     */
    constructor(context: ViewAction, imageLoader: ImageLoader) : super(createBoundView(context, imageLoader)) {
        kind = CONFIG_SELECTED_CONTACT
        lastItem = null
        renderer = context
    }

    override fun bind(item: ListItem?) {
        when (kind) {
            CONFIG_MESSAGE -> {
                val itemMsg = item as NotificationMessageItem?
                lastItem = itemMsg
                val textView = itemView as MessageTextView
                // A null item or a null description leaves the text empty.
                val text = if (itemMsg != null) {
                    (renderer as NotificationTextRenderer).describeNotification(itemMsg.message) ?: ""
                } else {
                    ""
                }
                textView.text = text
            }

            CONFIG_CONTACT -> {
                val itemContact: ContactItem? = item as ContactItem?
                lastItem = itemContact
                val contact = itemContact?.contact
                val firstNameView: TextView = itemView.findViewById(R.id.contactItemFirstName)
                val lastNameView: TextView = itemView.findViewById(R.id.contactItemLastName)
                val firstName = contact?.firstName
                val lastName = contact?.lastName
                // If the contact or either name part is missing or blank, the full name, trimmed,
                // goes into the first-name view and the last-name view is cleared. For example,
                // first name "Ann" with last name " " shows only contact.name trimmed.
                if (contact == null ||
                    firstName == null || firstName.isBlank() ||
                    lastName == null || lastName.isBlank()
                ) {
                    firstNameView.text = contact?.name?.trim() ?: ""
                    lastNameView.text = ""
                } else {
                    firstNameView.text = firstName.trim()
                    lastNameView.text = lastName.trim()
                }
                val jobTitleView: TextView = itemView.findViewById(R.id.contactItemJobTitle)
                val jobTitle = contact?.jobTitle
                if (jobTitle != null &&
                    !jobTitle.isBlank()
                ) {
                    jobTitleView.visibility = View.VISIBLE
                    jobTitleView.text = jobTitle
                } else {
                    jobTitleView.visibility = View.GONE
                }
                val externalIcon: AppCompatImageView = itemView.findViewById(R.id.externalWorkspaceMember)
                // Shown only when isExternal is true; a null contact or null flag hides it.
                externalIcon.visibility = if (contact?.isExternal == true) View.VISIBLE else View.GONE
                // With no contact, the avatar views are left as they were.
                if (contact != null) {
                    val avatarContainer: View = itemView.findViewById(R.id.contact_item_avatar_include)
                    (renderer as ImageLoader).loadAvatar(
                        contact,
                        avatarContainer.findViewById<ImageView>(R.id.avatar_view_image),
                        avatarContainer.findViewById<TextView>(R.id.avatar_view_initials_text)
                    )
                }
            }

            else -> {
                // Covers CONFIG_SELECTED_CONTACT; a null item leaves the view unchanged, while
                // lastItem is still set to null.
                val itemSelected = item as SelectedContactItem?
                if (itemSelected != null) {
                    (itemView as SelectedContactView).setContact(itemSelected.contact)
                }
                lastItem = itemSelected
            }
        }
    }

    companion object {

        /**
         * Kind codes, one set by each of the three constructors.
         */
        private const val CONFIG_MESSAGE = 0
        private const val CONFIG_CONTACT = 1
        private const val CONFIG_SELECTED_CONTACT = 2

        /**
         * Creates the SelectedContactView with a themed context taken from the ViewManager's
         * parent, passes it to addViewTo, and returns it as the holder's itemView.
         */
        private fun createBoundView(ui: ViewAction, imageLoader: ImageLoader): View {
            val view = SelectedContactView(wrapWithTheme(getParentContext(ui), 0), imageLoader)
            addViewTo(ui, view)
            return view
        }
    }
}
