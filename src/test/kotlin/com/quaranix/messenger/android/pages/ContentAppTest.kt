/*
 * Starts Home against the stub through FeedsScreen after adding a poll, a latest-files widget, a
 * rich-text widget and a blog article to the stub's seed state. It then opens the feeds pager's
 * homepage tab. Local helpers read the widget rows: shown collects visible texts recursively,
 * widget returns a bound row by adapter position, and shows scrolls to a position and polls until
 * the row's texts appear. Scrolling is needed because RecyclerView binds only rows near the
 * visible area. The test then checks each widget's content, votes in the poll and checks the
 * stub's count. It taps rows and asserts the intents Home starts, and finally drives the rich
 * text's file chooser through Home's activity result.
 */
package com.quaranix.messenger.android.pages

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.filedetails.CoyoFile
import app.model.ArticleData
import com.google.android.material.tabs.TabLayout
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.fileDetails.FileDetailsActivity
import com.quaranix.messenger.android.feeds.FeedsScreen
import com.quaranix.messenger.android.onboard.StubSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The feeds pager's homepage tab shows the server's widgets of its slot, each with the server's data for it (latest
 * wiki and blog articles, suggested articles, a wiki article, a sender's latest files or none, a file, a user) or its
 * settings (media, downloads); a poll vote is counted by the server; files, wiki articles and a blog article open; a file
 * picked for a rich text's file input reaches its web view.
 */
@RunWith(RobolectricTestRunner::class)
class ContentAppTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun homepageTabShowsTheServersWidgetsAndCountsAVote() = StubSession().use { session ->
        val slot = "app-content-h-start" // the seed's homepage: a headline, a text, then one widget of each other kind
        // The positions used below match these priorities: the poll at 3, the latest-files widget
        // at 10 and the rich text at 13. The poll's only option starts at 3 votes.
        session.server.state.list("widgets").add(
            mutableMapOf("id" to "w-3", "key" to "poll", "slot" to slot, "priority" to 3, "title" to "Lunch?", "settings" to mapOf("options" to listOf(
                mapOf("id" to "o-1", "answer" to "Pizza", "count" to 3, "selected" to false)))))
        // Sender p-hr has no files in the seed, so this widget is expected to show "No files" at
        // position 10.
        session.server.state.list("widgets").add(mutableMapOf("id" to "w-10", "key" to "latestfiles", "slot" to slot, "priority" to 10,
            "settings" to mapOf("title" to "HR files", "senderId" to "p-hr")))
        // Gives the rich text a file input, so its web view has a file chooser to drive at the
        // end.
        session.server.state.list("widgets").add(mutableMapOf("id" to "w-13", "key" to "rte", "slot" to slot, "priority" to 13, "settings" to mapOf("html" to "<input type=file>")))
        // Sender p-hr matches the HR news widget, which is expected to list this article. It is
        // opened by its title further down.
        session.server.state.list("blog-articles").add(mutableMapOf("id" to "b-2", "appId" to "a-news", "senderId" to "p-hr",
            "title" to "Summer party", "authorId" to "u-bob", "publishDate" to 1_700_000_000_000L))
        val home = FeedsScreen.start(session)
        // Tab index 2 is the homepage tab; FeedsScreen.page reads the same index.
        FeedsScreen.feeds(home).requireView().findViewById<TabLayout>(R.id.homeFragmentFeedTabLayout).getTabAt(2)!!.select()
        // runCatching returns null while the page fragment or its view does not exist yet, so
        // polling can start at once.
        fun widgets() = runCatching { FeedsScreen.page(home, 2).requireView().findViewById<RecyclerView>(R.id.recyclerView) }.getOrNull()
        // The seed's headline and text as the first two rows mean the widget list has loaded.
        com.quaranix.messenger.android.onboard.OnboardingScreen.waitFor({ "the widgets: ${MenuStart.texts(widgets())} " + session.server.requestLog }) {
            MenuStart.texts(widgets()).take(2) == listOf("Hello intranet", "Have a nice day.")
        }
        val list = widgets()!!
        // Skips invisible or gone views with their subtrees. Text that is laid out but hidden,
        // such as the "No files" checked below, therefore does not count.
        fun shown(v: View?): List<String> = when {
            v == null || v.visibility != View.VISIBLE -> emptyList()
            v is TextView -> listOf(v.text.toString())
            else -> (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { shown(g.getChildAt(it)) } }.orEmpty()
        }
        // Null when the row at that position is not bound, for example when it is scrolled out.
        fun widget(position: Int): View? = list.findViewHolderForAdapterPosition(position)?.itemView
        // A subset check: extra texts and their order do not matter.
        fun shows(position: Int, vararg texts: String) {
            list.scrollToPosition(position)
            MenuStart.waitFor("widget $position: " + shown(widget(position))) { shown(widget(position)).containsAll(texts.toList()) }
        }
        // a wiki article widget before a latest-wiki widget keeps its article; the latest-wiki rows: the article with its page
        shows(2, "VPN setup")
        shows(6, "Latest in the wiki", "VPN setup", "IT Service")
        list.scrollToPosition(3)
        MenuStart.waitFor("the poll: " + MenuStart.texts(list)) { MenuStart.texts(list).containsAll(listOf("Lunch?", "Pizza (3)")) }
        fun boxes(v: View): List<CheckBox> = if (v is CheckBox) listOf(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { boxes(g.getChildAt(it)) } }.orEmpty()
        // Scans all bound rows for checkboxes; single() fails unless exactly one exists, the
        // poll's only option.
        fun box() = boxes(list).single()
        box().performClick()
        MenuStart.waitFor("the vote") { box().text == "Pizza (4)" && box().isChecked }
        // The stub's count went from 3 to 4, read from the stub's mutable widget settings.
        assertEquals(4, ((session.server.state.list("widgets").first { it["id"] == "w-3" }["settings"] as Map<*, *>)["options"] as List<Map<*, *>>)[0]["count"])

        // the widgets with loaded data or settings, as far as shown
        shows(4, "News of HR", "Summer party", "Welcome on board")
        shows(5, "Suggested for you", "Summer party", "Welcome on board")
        shows(6, "VPN setup")
        shows(9, "Bob Brown")
        shows(8, "vpn.pdf", "IT Service")
        shows(10, "HR files", "No files")
        shows(7, "Latest files", "guide.txt", "vpn.pdf")
        // With files listed, the latest-files widget keeps its empty text hidden.
        assertTrue("No files" !in shown(widget(7)))
        shows(11, "Team day", "Lake house", "Photos of the team day.", "vpn.pdf")
        // The media image loads asynchronously, so the test waits for the first child's drawable.
        MenuStart.waitFor("the media image") { (widget(11)?.findViewById<ViewGroup>(R.id.mediaWidgetImageGroup)?.getChildAt(0) as? ImageView)?.drawable != null }
        shows(12, "Downloads", "guide.txt", "vpn.pdf")

        // taps on a download, the single file and the media widget's image and document open the file's details; wiki article taps open its address
        fun opensFile(id: String, senderId: String) =
            assertEquals(CoyoFile(id = id, senderId = senderId), shadowOf(home).nextStartedActivity.getSerializableExtra("file"))
        // Picks the first row whose only text is vpn.pdf; it fails if no such row is bound.
        FeedsScreen.rows(widget(12)!!.findViewById(R.id.widgetList)).first { MenuStart.texts(it) == listOf("vpn.pdf") }.performClick()
        opensFile("f-vpn", "p-it")
        shows(11, "Team day")
        widget(11)!!.findViewById<View>(R.id.mediaWidgetImageGroup).performClick()
        opensFile("f-team", "p-hr")
        // The media widget's document row opens its details asynchronously, so the intent is
        // waited for before it is checked.
        FeedsScreen.rows(widget(11)!!.findViewById(R.id.mediaWidgetItemDocumentsAndLinkPreviews)).single().performClick()
        MenuStart.waitFor("the media document's details") { shadowOf(home).peekNextStartedActivity() != null }
        opensFile("f-vpn", "p-it")
        shows(8, "vpn.pdf")
        widget(8)!!.performClick()
        opensFile("f-vpn", "p-it")
        val wikiUrl = "https://${session.server.domain}/pages/it/apps/wiki/wiki/list/view/w-1"
        shows(6, "VPN setup")
        // Taps the more button of the first latest-wiki row, which is expected to open the
        // article's address.
        FeedsScreen.rows(widget(6)!!.findViewById(R.id.latestWikisWidgetRecyclerView))[0].findViewById<View>(R.id.wikiArticleItemMore).performClick()
        assertEquals(wikiUrl, shadowOf(home).nextStartedActivity.dataString)
        shows(2, "VPN setup")
        widget(2)!!.findViewById<View>(R.id.wikiTitle).performClick()
        assertEquals(wikiUrl, shadowOf(home).nextStartedActivity.dataString)

        shows(7, "guide.txt")
        FeedsScreen.rows(widget(7)!!.findViewById(R.id.widgetList)).first { MenuStart.texts(it) == listOf("guide.txt") }.performClick()
        // Builds and sets up the activity from the intent Home started last.
        val file: FileDetailsActivity = MenuStart.started(home)
        MenuStart.waitFor("the file's details") { file.findViewById<TextView>(R.id.file_details_name).text.toString() == "guide.txt" }

        // a listed blog article opens, loaded from the server, in Home's article details
        fun titled(v: View, text: String): TextView? = if (v is TextView && v.text.toString() == text) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { titled(g.getChildAt(it), text) } }
        // Climbs from the title to the nearest ancestor with a click listener, since the title
        // itself may not take the click.
        fun clickable(v: View): View = if (v.hasOnClickListeners()) v else clickable(v.parent as View)
        shows(4, "Summer party")
        clickable(titled(widget(4)!!, "Summer party")!!).performClick()
        // Waits for an intent carrying the newsItem extra, then takes it to compare the article's
        // id.
        MenuStart.waitFor("the article in Home") { shadowOf(home).peekNextStartedActivity()?.hasExtra("newsItem") == true }
        assertEquals("b-2", (shadowOf(home).nextStartedActivity.getSerializableExtra("newsItem") as ArticleData).id)

        // a file picked for the rich text's file input reaches its web view
        MenuStart.waitFor("the rich text") { list.scrollToPosition(13); widget(13) != null }
        val web = widget(13)!!.findViewById<WebView>(R.id.richTextWidgetWebView)
        // Grants storage and camera permissions on the application before the chooser is opened.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        var picked: List<Uri>? = null
        // Calls the web chrome client's file chooser directly, as the page's file input would. The
        // callback records the URIs it receives.
        shadowOf(web).webChromeClient.onShowFileChooser(web, { picked = it?.toList() }, object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN_MULTIPLE; override fun getAcceptTypes() = arrayOf("*/*"); override fun isCaptureEnabled() = false
            override fun getTitle() = null; override fun getFilenameHint() = null; override fun createIntent() = Intent() })
        val upload = Uri.parse("content://media/external/file/7")
        // Answers the chooser intent Home started for a result, with RESULT_OK and the picked URI
        // as data.
        shadowOf(home).receiveResult(shadowOf(home).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(upload))
        assertEquals(listOf(upload), picked)
    }
}
