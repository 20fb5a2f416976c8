/*
 * List row wrapping one Page, identified by its page id.
 */
package app.evtaria

import com.quaranix.messenger.android.io.persistence.data.Page
import app.list.ListItem

data class PageItem(
    val page: Page,
) : ListItem() {
    override fun getItemId(): Any? = page.pageId
}
