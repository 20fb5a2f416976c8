package chat.view

import android.content.Context
import app.activity.BaseActivity

class HostContextProvider(
    private val context: Context
) : () -> Any? {
    override fun invoke(): Any? = (context as BaseActivity).coordinator
}
