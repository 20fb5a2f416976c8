/*
 * Shows a bottom sheet of options for one item: copying its link and, when allowed, deleting it.
 * Callers create the sheet and call showOptions, which stores the item, the delete permission and
 * the listener before show(), so that onCreateDialog can wire the buttons from them. Each button
 * forwards the item to the listener and then dismisses the sheet.
 */
package app.timeline

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager
import app.moreoptions.MoreOptionItem
import com.quaranix.fruitcompany.engage.android.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.core.component.KoinComponent

class TimelineBottomSheet : BottomSheetDialogFragment(), KoinComponent {

    /**
     * Read once in onCreateDialog; it is false by default, so a sheet built without showOptions
     * hides deletion.
     */
    private var canDelete : Boolean = false
    /**
     * showOptions assigns these before show(), so onCreateDialog and the click handlers can read
     * them.
     */
    private lateinit var callback : MoreOptionsListener
    private lateinit var moreOptionItem: MoreOptionItem

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // A sheet the system recreates (rotation, restore) lacks what showOptions set: it closes.
        if (!::callback.isInitialized) dismiss()
        val bottomSheetLayout = View.inflate(context, R.layout.bottom_sheet_timeline_item, null)
        dialog.setContentView(bottomSheetLayout)
        bottomSheetLayout.findViewById<LinearLayout>(R.id.bottomSheetTimelineCopyLink)
            .setOnClickListener {
                callback.onCopyLink(moreOptionItem)
                this.dismiss()
            }
        // The delete row is hidden with GONE rather than left without a listener, so it takes no
        // space.
        if(canDelete) {
            bottomSheetLayout.findViewById<LinearLayout>(R.id.bottomSheetTimelineDeleteItem).apply {
                setOnClickListener {
                    callback.onDeleteItem(moreOptionItem)
                    this@TimelineBottomSheet.dismiss()
                }
            }
        } else {
            bottomSheetLayout.findViewById<LinearLayout>(R.id.bottomSheetTimelineDeleteItem).visibility = View.GONE
        }
        return dialog
    }

    fun <T : MoreOptionItem> showOptions(fragmentManager: FragmentManager, moreOptionItem : T, canDelete : Boolean, callback: MoreOptionsListener): TimelineBottomSheet {
        this.callback = callback
        this.moreOptionItem = moreOptionItem
        this.canDelete = canDelete
        // The fixed tag lets the fragment manager find this sheet; the same instance is returned
        // for chaining or later dismissal.
        show(fragmentManager, "TimelineBottomSheet")
        return this
    }

    companion object {
        const val ZERO = 0
    }

}
