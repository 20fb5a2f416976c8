package databinding

import android.view.View
import androidx.appcompat.widget.Toolbar
import com.quaranix.fruitcompany.engage.android.R

/** Views of the one-to-one chat details screen: its toolbar shows the channel's name. */
class ChannelSingleDetailsBinding(val root: View) {
    val toolbar: Toolbar = root.findViewById(R.id.toolbar)
}
