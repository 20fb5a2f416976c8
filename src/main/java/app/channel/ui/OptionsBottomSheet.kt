/*
 * Shows a bottom sheet with one row per entry in items, and each row's click goes to a
 * FeedbackReminderListener. items must be set before the dialog is created, because the rows are
 * built only in onCreateDialog.
 */
package app.channel.ui

import android.app.Dialog
import android.os.Bundle
import app.async.dpToPixelsCompat
import app.databinding.OptionsBottomSheetBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class OptionsBottomSheet : BottomSheetDialogFragment() {
    var items: List<ItemOption> = emptyList()

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the options when the view is destroyed, so a sheet that is created again shows no
        // rows unless items is set again.
        items = emptyList()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val binding = OptionsBottomSheetBinding.inflate(layoutInflater, null, false)
        dialog.setContentView(binding.root)

        items.forEach {
            val optionView = OptionView(binding.root.context, option = it)
            optionView.setOnClickListener(FeedbackReminderListener(binding.root, it, this))
            binding.root.addView(optionView)
        }

        dialog.behavior.apply {
            // The peek height allows 64 dp per option, converted to pixels; three options give 192
            // dp.
            peekHeight = (items.size * 64).dpToPixelsCompat()
        }

        return dialog
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
