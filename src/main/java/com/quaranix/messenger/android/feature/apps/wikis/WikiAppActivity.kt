package com.quaranix.messenger.android.feature.apps.wikis

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import app.activity.BaseActivity
import app.wiki.WikiAppFragment
import com.quaranix.messenger.android.io.persistence.data.WikiArticle
import com.quaranix.fruitcompany.engage.android.R

/**
 * Hosts the wiki app ([WikiAppFragment], extras "appId" and "senderId"); an opened article (or "wikiArticleId") is
 * pushed on the back stack by the fragment.
 */
class WikiAppActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wiki_app)
        val toolbar = findViewById<Toolbar>(R.id.detail_screen_toolbar)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.wiki_fragment_container, WikiAppFragment().apply {
                    arguments = Bundle().apply {
                        putString("appId", intent.getStringExtra("appId"))
                        putString("senderId", intent.getStringExtra("senderId"))
                    }
                })
                .commitNow()
            // an article asked for (a link's or a search result's, extra "wikiArticleId") opens over the list
            intent.getStringExtra("wikiArticleId")?.let {
                (supportFragmentManager.findFragmentById(R.id.wiki_fragment_container) as WikiAppFragment).openArticle(WikiArticle(id = it))
            }
        }
    }
}
