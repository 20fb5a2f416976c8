/*
 * Builds, in code, a row that pairs a contact avatar view with a trailing checkbox, and setting
 * contact passes the contact on to the avatar view. The row itself takes clicks while both
 * children have clicking turned off, so taps land on the row and the checkbox only shows the state
 * the caller sets.
 */
package app.contacts.group

import android.content.Context
import android.content.res.ColorStateList
import android.view.Gravity
import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.colleagues.ContactListItemView
import app.model.Contact
import app.image.ImageLoader
import app.views.selectableBackground
import com.quaranix.fruitcompany.engage.android.R
import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.checkBox
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dimen
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.wrapContent

class SelectableContactView(
    context: Context,
    imageLoader: ImageLoader
) : _LinearLayout(context) {

    /**
     * Starts as Contact.EMPTY, and the setter forwards each new value so the avatar always matches
     * it.
     */
    var contact: Contact = Contact.EMPTY
        set(value) {
            field = value
            avatarView.contact = value
        }

    val checkBox: CheckBox
    private val avatarView: ContactListItemView

    init {
        backgroundResource = selectableBackground()
        isClickable = true
        layoutParams = LinearLayout.LayoutParams(matchParent, wrapContent)

        // With weight 1 the avatar view takes the leftover width, which pushes the weight-0
        // checkbox to the end.
        avatarView = ankoView({ ContactListItemView(it, imageLoader) }, theme = 0) {
            backgroundResource = 0
            isClickable = false
        }.lparams(wrapContent, wrapContent) {
            weight = 1f
        }

        checkBox = checkBox {
            id = R.id.contact_list_item_check_box
            buttonTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.action_color))
            gravity = Gravity.END
            isClickable = false
        }.lparams(wrapContent, wrapContent) {
            weight = 0f
            marginEnd = dimen(R.dimen.content_margin)
            gravity = Gravity.CENTER_VERTICAL
        }
    }
}
