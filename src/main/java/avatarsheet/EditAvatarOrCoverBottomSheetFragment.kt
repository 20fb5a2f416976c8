package avatarsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quaranix.fruitcompany.engage.android.R

/**
 * The own profile's avatar (isAvatar) or cover sheet: "change" picks a new image, "remove" (shown only when
 * there is an image to remove) clears it. Each option closes the sheet after its listener ran.
 */
class EditAvatarOrCoverBottomSheetFragment(
    private val changeListener: View.OnClickListener = View.OnClickListener { },
    private val removeListener: View.OnClickListener = View.OnClickListener { },
    private val canRemove: Boolean = false,
    private val isAvatar: Boolean = true
) : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A sheet the system recreates (rotation, restore) has only the no-op default listeners: it closes.
        if (savedInstanceState != null) dismiss()
        val context = requireContext()
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        fun option(id: Int, text: Int, listener: View.OnClickListener) = TextView(context).apply {
            this.id = id
            setText(text)
            setPadding(padding, padding, padding, padding)
            setOnClickListener {
                listener.onClick(it)
                dismiss()
            }
            list.addView(this)
        }
        option(R.id.editImageChange, if (isAvatar) R.string.contact_avatar_change else R.string.contact_cover_change, changeListener)
        if (canRemove) {
            option(R.id.editImageRemove, if (isAvatar) R.string.contact_avatar_remove else R.string.contact_cover_remove, removeListener)
        }
        return list
    }
}
