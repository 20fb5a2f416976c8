package databinding

import android.view.View
import android.widget.TextView
import com.quaranix.fruitcompany.engage.android.R

/** Views of the app selection screen: its title follows the translated title. */
class AppSelectionListener(val root: View) {
    val titleText: TextView = root.findViewById(R.id.titleText)
}
