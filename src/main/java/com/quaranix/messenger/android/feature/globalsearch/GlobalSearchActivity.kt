/*
 * Shows the global search screen by placing GlobalSearchFragment into its container.
 */
package com.quaranix.messenger.android.feature.globalsearch

import android.os.Bundle
import app.activity.BaseActivity
import app.globalsearch.GlobalSearchFragment
import com.quaranix.fruitcompany.engage.android.R

/**
 * Hosts [GlobalSearchFragment], which brings its own search toolbar.
 */
class GlobalSearchActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_global_search)
        // On recreation the fragment manager restores the fragment, so it is added only on first
        // creation.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.global_search_fragment_container, GlobalSearchFragment())
                .commit()
        }
    }
}
