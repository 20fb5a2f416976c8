/*
 * Builds a vertical layout in code, with a toolbar on top and a container below whose id
 * R.id.otherAppsList is what the fragment transaction targets, and puts a MenuNavigationsFragment
 * in it. The fragment reports taps back through the AppClickHandler callback, and the toolbar's
 * navigation goes to a ClickListener given this activity.
 */
package com.quaranix.messenger.android.feature.apps

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import app.activity.BaseActivity
import app.observer.AppClickHandler
import app.observer.MenuNavigationsFragment
import app.snackbar.ClickListener
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.io.model.receive.AppResponse

/**
 * The apps of a page or workspace that don't fit its tabs, listed by [MenuNavigationsFragment];
 * a tap opens the app, the toolbar's back closes the list.
 */
class OtherAppsActivity : BaseActivity(), AppClickHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val toolbar = Toolbar(this).apply {
            setTitle(R.string.other_apps_title)
            setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
            setNavigationOnClickListener(ClickListener(this@OtherAppsActivity))
        }
        val list = FrameLayout(this).apply { id = R.id.otherAppsList }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(toolbar)
            // Height 0 with weight 1 gives the list all the height left under the toolbar.
            addView(list, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        })
        // On recreation the fragment manager restores the fragment itself, so adding another here
        // would put a second copy over it.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.otherAppsList, MenuNavigationsFragment()).commit()
        }
    }

    /**
     * Called through AppClickHandler; the AppResponse is handed unchanged to appFeature's
     * navigateToAppResponse.
     */
    override fun onAppClicked(app: AppResponse) {
        appFeature.navigateToAppResponse(app)
    }
}
