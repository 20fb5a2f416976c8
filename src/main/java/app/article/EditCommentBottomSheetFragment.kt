package app.article

import android.app.Dialog
import android.os.Bundle
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quaranix.fruitcompany.engage.android.R

/** The sheet of a comment's edit action: its row runs [editCommentClickListener], then the sheet closes. */
class EditCommentBottomSheetFragment(
    private val editCommentClickListener: View.OnClickListener = View.OnClickListener { }
) : BottomSheetDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // A sheet the system recreates (rotation, restore) has only the no-op default listener: it closes.
        if (savedInstanceState != null) dismiss()
        val contentView = View.inflate(context, R.layout.bottom_sheet_comment_edit, null)
        contentView.findViewById<View>(R.id.bottomSheetCommentEdit).setOnClickListener {
            editCommentClickListener.onClick(it)
            dismiss()
        }
        dialog.setContentView(contentView)
        return dialog
    }
}
