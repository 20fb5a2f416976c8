package databinding

import android.view.View
import android.widget.TextView
import com.quaranix.fruitcompany.engage.android.R

/** Views of the contact details screen's header: its title follows the contact's name. */
class ContactDetailsBinding(val root: View) {
    val titleText: TextView = root.findViewById(R.id.titleText)
}
