/*
 * Builds the wiki article's action sheet in code as a vertical list whose only row is a padded
 * cancel entry. That row's click goes to a ClickListener that is handed the sheet itself.
 */
package app.wiki

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.snackbar.ClickListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quaranix.fruitcompany.engage.android.R

/** The wiki article's action sheet (the article toolbar's more button); its cancel row closes it. */
class WikiActionSheet : BottomSheetDialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // 16dp converted to pixels. At a density of 2.0 this gives 32 px of padding on each side.
        val padding = (16 * resources.displayMetrics.density).toInt()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply {
                setPadding(padding, padding, padding, padding)
                setText(R.string.shared_cancel)
                setOnClickListener(ClickListener(this@WikiActionSheet))
            })
        }
    }
}
