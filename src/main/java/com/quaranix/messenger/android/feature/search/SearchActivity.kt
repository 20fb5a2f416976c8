package com.quaranix.messenger.android.feature.search

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import app.activity.BaseActivity
import com.quaranix.fruitcompany.engage.android.R
import search.SearchFragment

/**
 * Hosts the page or community search ([SearchFragment]); the "searchDomain" extra says which.
 */
class SearchActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        val toolbar = findViewById<Toolbar>(R.id.detail_screen_toolbar)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { finish() }
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.search_fragment_container, SearchFragment())
                .commit()
        }
    }

    fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }
}
