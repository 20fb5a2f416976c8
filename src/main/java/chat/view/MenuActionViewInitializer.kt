package chat.view

import android.content.Context
import android.view.MenuItem

class MenuActionViewInitializer(
    private val context: Context,
    private val onItemConfigured: (MenuItem) -> Unit
) : (MenuItem) -> Unit {
    override fun invoke(item: MenuItem) {
        LoadingSpinnerView(context).run {
            item.actionView = this
            onItemConfigured(item)
        }
    }
}
