package app.analytics

import app.timeline.EventDurationFormatter
import com.quaranix.messenger.android.app.extensions.escape
import com.quaranix.messenger.android.app.extensions.getAppSlug
import com.quaranix.messenger.android.app.extensions.getFileLibraryAppSlug
import com.quaranix.messenger.android.app.extensions.getPageSlug
import com.quaranix.messenger.android.app.extensions.getWikiSlug
import com.quaranix.messenger.android.app.extensions.getWorkspaceSlug
import com.quaranix.messenger.android.app.extensions.isCommentableUrl
import com.quaranix.messenger.android.app.extensions.matchesDomain
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The rules the in-app link routing (J31) decides by: same tenant, and the slugs of a link. */
class UrlRoutingRulesTest {

    private val domain = "acme.example.com"

    @Test
    fun linksOfTheTenantAreRecognisedByTheirHost() {
        assertTrue(matchesDomain("https://acme.example.com/pages/hr", domain))
        assertTrue(matchesDomain("https://ACME.example.com/timeline/item/1", domain))
        assertFalse(matchesDomain("https://other.example.com/pages/hr", domain))
        assertFalse(matchesDomain("https://acme.example.com.evil.org/pages/hr", domain))
        assertFalse(matchesDomain("not a url", domain))
        assertFalse(matchesDomain("https://acme.example.com/pages/hr", ""))
    }

    @Test
    fun slugsAreReadFromTheirSegments() {
        val wiki = "https://acme.example.com/pages/hr-team/apps/wiki/handbook/view/holidays?x=1"
        assertEquals("hr-team", wiki.getPageSlug())
        assertEquals("handbook", wiki.getAppSlug())
        assertEquals("holidays", wiki.getWikiSlug())
        assertEquals("sales", "https://acme.example.com/workspaces/sales/apps/timeline/t1".getWorkspaceSlug())
        assertEquals("docs", "https://acme.example.com/pages/hr/apps/file-library/docs/folder".getFileLibraryAppSlug())
        assertEquals("", "https://acme.example.com/profile/jane".getPageSlug())
    }

    @Test
    fun blogAndWikiArticlesAreCommentableOnlyOnTheTenant() {
        assertTrue(isCommentableUrl("https://acme.example.com/workspaces/sales/apps/blog/news/view/a1", domain))
        assertTrue(isCommentableUrl("https://acme.example.com/pages/hr/apps/wiki/handbook/list/view/p2", domain))
        assertFalse(isCommentableUrl("https://acme.example.com/pages/hr", domain))
        assertFalse(isCommentableUrl("https://other.example.com/workspaces/sales/apps/blog/news/view/a1", domain))
    }

    @Test
    fun theDomainIsQuotedForPatterns() {
        val pattern = "https://${domain.escape()}/profile/([a-z0-9\\-]*)".toRegex()
        assertTrue(pattern.matches("https://acme.example.com/profile/jane-doe"))
        assertFalse(pattern.matches("https://acmeXexampleXcom/profile/jane-doe"))
    }

    @Test
    fun anEventSpanIsShownOnceWhenItStartsAndEndsAlike() {
        val once = EventDurationFormatter.format("2026-03-05T00:00:00", "2026-03-05T00:00:00", Locale.US, true)
        val span = EventDurationFormatter.format("2026-03-05T00:00:00", "2026-03-07T00:00:00", Locale.US, true)
        assertFalse(once.contains("–"))
        assertTrue(span.contains("–"))
        assertEquals("", EventDurationFormatter.format("", "", Locale.US, false))
    }
}
