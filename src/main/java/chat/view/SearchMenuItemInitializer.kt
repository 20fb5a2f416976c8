package chat.view

import android.view.MenuItem
import com.quaranix.fruitcompany.engage.android.R

class SearchMenuItemInitializer(
    private val onItemConfigured: (MenuItem) -> Unit
) : (MenuItem) -> Unit {
    override fun invoke(item: MenuItem) {
        item.setActionView(R.layout.view_search)
        onItemConfigured.invoke(item)
    }
}
