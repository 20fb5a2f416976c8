/*
 * Builds one contact row in code with Anko on a ConstraintLayout: an avatar at the top start, a
 * name line with an optional external-member badge, job title and department stacked beneath, and
 * a top-end slot holding a hidden checkbox and a role label. Every child view is created once in
 * init. Callers then rebind the row by assigning contact and role, and those setters push the
 * values into the views and hide any text view whose value is null.
 */
package app.colleagues

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.core.content.ContextCompat
import app.peltavik.constraintSet
import chat.view.AvatarView
import app.ui.loadTypeface
import app.ui.mediumTypeface
import chat.view.selectableBackground
import com.quaranix.fruitcompany.engage.android.R
import app.model.Contact
import app.image.ImageLoader
import org.jetbrains.anko.checkBox
import org.jetbrains.anko.constraint.layout._ConstraintLayout
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dimen
import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.imageView
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent

@SuppressLint("ViewConstructor")
class ContactListItemView(
    context: Context,
    imageLoader: ImageLoader
) : _ConstraintLayout(context) {

    /**
     * The initial empty string bypasses the setter, so the label stays as init left it until role
     * is assigned; an empty role keeps the label visible but blank, because only null hides it.
     */
    var role: String = ""
        set(value) {
            field = value
            contactRoleView.setTextOrHide(value)
        }

    /**
     * Declaring the default does not run this setter, so until the first assignment the avatar and
     * texts are unbound and only the badge visibility reads this default.
     */
    var contact: Contact = Contact.GROUP_CONTACT
        set(value) {
            field = value
            when (value) {
                // The group sentinel gets a fixed group drawable instead of avatar data taken from
                // the contact.
                Contact.GROUP_CONTACT -> avatarView.setAvatar(R.drawable.ic_group_avatar)
                else -> avatarView.setAvatar(value)
            }

            nameView.setTextOrHide(value.displayName)
            jobTitleView.setTextOrHide(value.jobTitle)
            departmentView.setTextOrHide(value.department)
            // Each rebind resets the avatar to offline, so a reused row never keeps the previous
            // contact's state; an online state has to be applied after contact is set.
            avatarView.setIsOnline(false)
            externalWorkspaceMemberBadge.visibility = getExternalWorkspaceMemberVisibility()
        }

    var avatarView: AvatarView

    /**
     * Views created inside nested Anko lambdas are lateinit because the compiler cannot prove
     * those lambdas run during init; the others are assigned directly in init.
     */
    lateinit var externalWorkspaceMemberBadge: ImageView

    lateinit var nameView: TextView

    var nameContainer: ViewGroup

    var jobTitleView: TextView

    var departmentView: TextView

    lateinit var contactRoleView: TextView

    init {
        id = R.id.contact_list_item_container
        setBackgroundResource(selectableBackground())
        isClickable = true
        // The row is full width and at least 72dp tall; the department's bottom constraint lets
        // taller content grow it.
        lparams(width = matchParent, height = wrapContent) {
            minHeight = dip(72)
        }

        val size = dip(40)
        avatarView = ankoView({ AvatarView(it, null, imageLoader) }, theme = 0) {
            id = R.id.contact_list_item_avatar_view
            initialsTextSize = dimen(R.dimen.text_size_14)
            setBadge(R.drawable.view_avatar_online_white_stroke)
        }.lparams(width = size, height = size) {
            topMargin = dimen(R.dimen.content_margin)
            marginStart = dimen(R.dimen.content_margin)
            constraintSet {
                startToStart = PARENT_ID
                topToTop = PARENT_ID
            }
        }

        // In this horizontal LinearLayout the badge sits before the name, and its id anchors the
        // job title's topToBottom constraint.
        nameContainer = linearLayout {
            id = R.id.external_workspace_container_id
            gravity = Gravity.CENTER_HORIZONTAL
            externalWorkspaceMemberBadge = imageView {
                id = R.id.external_workspace_member_in_contact_list
                setImageResource(R.drawable.ic_badge_external)
                // This runs while contact still holds its default, so the badge shows only if that
                // default is external.
                visibility = getExternalWorkspaceMemberVisibility()
            }.lparams(wrapContent, wrapContent) {
                gravity = Gravity.CENTER_HORIZONTAL
                topMargin = dimen(R.dimen.content_margin)
                marginEnd = dimen(R.dimen.content_margin_half)
            }

            nameView = textView {
                id = R.id.contact_list_item_contact_name
                ellipsize = TextUtils.TruncateAt.END
                maxLines = 1
                setTextAppearance(R.style.TextStyle_Engage_SemiBold)
                typeface = loadTypeface(this, this.context, R.font.semibold)
            }.lparams(wrapContent, wrapContent) {
                gravity = Gravity.CENTER_HORIZONTAL
            }
        }.lparams(wrapContent, wrapContent) {
            marginEnd = dimen(R.dimen.content_margin)
            topMargin = dimen(R.dimen.content_margin)
            marginStart = dimen(R.dimen.content_margin)
            constraintSet {
                topToTop = PARENT_ID
                horizontalBias = 0f
                startToEnd = avatarView.id
            }
        }

        // MATCH_CONSTRAINT between the avatar's end and the parent's end gives the title the
        // remaining width, cut with an ellipsis on a single line.
        jobTitleView = textView {
            id = R.id.contact_list_item_job_title
            ellipsize = TextUtils.TruncateAt.END
            maxLines = 1
            setTextAppearance(R.style.TextAppearance_Coyo_Medium_Gray)
            typeface = mediumTypeface()
        }.lparams(width = MATCH_CONSTRAINT, height = wrapContent) {
            marginEnd = dimen(R.dimen.content_margin)
            marginStart = dimen(R.dimen.content_margin)
            topMargin = dip(2)
            constraintSet {
                endToEnd = PARENT_ID
                horizontalBias = 0f
                startToEnd = avatarView.id
                topToBottom = nameContainer.id
            }
        }

        departmentView = textView {
            id = R.id.contact_list_item_department
            ellipsize = TextUtils.TruncateAt.END
            maxLines = 1
            setTextAppearance(R.style.TextAppearance_Coyo_Medium_Gray)
            typeface = mediumTypeface()
        }.lparams(width = MATCH_CONSTRAINT, height = wrapContent) {
            marginEnd = dimen(R.dimen.content_margin)
            marginStart = dimen(R.dimen.content_margin)
            topMargin = dip(2)
            bottomMargin = dimen(R.dimen.content_margin)
            // The department ends the vertical stack of name line, job title and department, and
            // it pins that stack to the parent's bottom with a content margin.
            constraintSet {
                endToEnd = PARENT_ID
                bottomToBottom = PARENT_ID
                horizontalBias = 0f
                startToEnd = avatarView.id
                topToBottom = jobTitleView.id
            }
        }

        frameLayout {
            id = R.id.contact_list_item_optional_container
            // The checkbox has no field and starts GONE, so other code can reach it only through
            // its id.
            checkBox {
                id = R.id.contact_list_item_check_box
                buttonTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.action_color))
                visibility = View.GONE
            }

            contactRoleView = textView {
                id = R.id.contact_list_item_role
                setTextAppearance(R.style.TextAppearance_Coyo_Medium_Gray)
                typeface = mediumTypeface()
                gravity = Gravity.END
            }
        }.lparams(width = wrapContent, height = wrapContent) {
            marginEnd = dimen(R.dimen.content_margin)
            topMargin = dimen(R.dimen.content_margin)
            constraintSet {
                endToEnd = PARENT_ID
                topToTop = PARENT_ID
            }
        }

        externalWorkspaceMemberBadge.visibility = getExternalWorkspaceMemberVisibility()
    }

    /**
     * Null hides the view and clears its text, while any non-null value, even "", shows it: a null
     * department removes that line, but "" leaves an empty one.
     */
    fun TextView.setTextOrHide(text: String?) {
        if (text == null) {
            visibility = View.GONE
            this.text = ""
        } else {
            visibility = View.VISIBLE
            this.text = text
        }
    }


    /**
     * Reads the current contact field, so the result follows whichever contact was last assigned,
     * or the default before that.
     */
    private fun getExternalWorkspaceMemberVisibility(): Int {
        return if (contact.isExternal) View.VISIBLE else View.GONE
    }
}
