/*
 * Shows one CommunitiesListFragment at a time under a tab strip. Selecting a tab replaces the
 * fragment with a fresh one for that type, tagged with the type name. On a first start, the
 * "communityLocalType" extra picks both the tab and the fragment. After recreation, the fragment
 * manager keeps the old fragment, and its tag tells which tab to select.
 */
package com.quaranix.messenger.android.feature.communities

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import app.activity.BaseActivity
import app.communities.CommunitiesListClickListener
import app.communities.CommunitiesListFragment
import com.google.android.material.tabs.TabLayout
import com.quaranix.fruitcompany.engage.android.R

/**
 * Hosts the communities list in three tabs: all, joined and invitations. Each tab is a
 * [CommunitiesListFragment] with its "communityLocalType" argument.
 */
class CommunitiesListActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_communities_list)
        val toolbar = findViewById<Toolbar>(R.id.detail_screen_toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.title = ""
        toolbar.setNavigationOnClickListener(CommunitiesListClickListener(this, 0))
        findViewById<android.view.View>(R.id.communities_search_button)
            .setOnClickListener(CommunitiesListClickListener(this, 1))
        val tabs = findViewById<TabLayout>(R.id.communities_tabs)
        for (type in LOCAL_TYPES) tabs.addTab(tabs.newTab().setText(type))
        val shown = if (savedInstanceState == null) intent.getStringExtra("communityLocalType")
            else supportFragmentManager.findFragmentById(R.id.communities_fragment_container)?.tag
        // When the extra or tag is not in LOCAL_TYPES, indexOf gives -1 and getTabAt returns null,
        // so the tab already selected stays.
        tabs.getTabAt(LOCAL_TYPES.indexOf(shown ?: LOCAL_TYPES[0]))?.select()
        // The listener is added after the initial select, so that select creates no fragment of
        // its own. The fragment comes from showType below, or from the restored state.
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = showType(LOCAL_TYPES[tab.position])
            override fun onTabUnselected(tab: TabLayout.Tab) = Unit
            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })
        // Only on a first start. After recreation, the restored fragment is kept instead of being
        // replaced.
        if (savedInstanceState == null) showType(intent.getStringExtra("communityLocalType") ?: LOCAL_TYPES[0])
    }

    fun showType(type: String) {
        val fragment = CommunitiesListFragment().apply {
            arguments = Bundle().apply { putString("communityLocalType", type) }
        }
        // The type is used as the tag so a recreated activity can read which tab was shown.
        // commitNow applies the swap before returning.
        supportFragmentManager.beginTransaction()
            .replace(R.id.communities_fragment_container, fragment, type)
            .commitNow()
    }

    companion object {
        val LOCAL_TYPES = listOf("ALL", "JOINED", "INVITATIONS")
    }
}
