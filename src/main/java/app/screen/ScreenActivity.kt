package app.screen

import androidx.appcompat.widget.Toolbar
import app.activity.BaseActivity

/**
 * An activity whose screens (fragments) bring their own toolbar and hand it over on creation.
 */
abstract class ScreenActivity : BaseActivity() {
    fun setToolbar(toolbar: Toolbar) {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }
}
