package app.model

import app.list.ListItem
import com.quaranix.messenger.android.io.persistence.data.NewColleague

/** A row of the new-colleagues strip: one recently joined colleague. */
data class ColleagueItem(val colleague: NewColleague) : ListItem() {
    override fun getItemId(): Any? = colleague.id
}
