/*
 * Bottom sheet with a single delete row for a comment: the caller passes the click listener in the
 * constructor, and the sheet wires it to the row of its inflated layout and closes itself after
 * the listener has run.
 */
package app.article

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.quaranix.fruitcompany.engage.android.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class DeleteCommentSheet(
    private val deleteCommentClickListener: View.OnClickListener = View.OnClickListener { }
) : BottomSheetDialogFragment() {

    /** What the sheet's delete row runs. */
    val onDeleteCommentClicked: View.OnClickListener get() = deleteCommentClickListener

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // A sheet the system recreates (rotation, restore) has only the no-op default listener: it closes.
        if (savedInstanceState != null) dismiss()
        val contentView = View.inflate(context, R.layout.bottom_sheet_edit_comment, null)
        contentView.findViewById<LinearLayout>(R.id.bottomSheetEditCommentDelete)
            .setOnClickListener {
                // The caller's listener runs first and the sheet is then dismissed, so every tap
                // on the row ends the sheet.
                deleteCommentClickListener.onClick(it)
                dismiss()
            }
        dialog.setContentView(contentView)
        return dialog
    }
}
