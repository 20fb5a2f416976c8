/*
 * Checks matchesDomain and isCommentableUrl against a single tenant domain, covering host case,
 * lookalike hosts, ports, input that is not a URL, and article paths.
 */
package app.analytics

import com.quaranix.messenger.android.app.extensions.isCommentableUrl
import com.quaranix.messenger.android.app.extensions.matchesDomain
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The rules the in-app link routing decides by: only links of the tenant's server stay in the app. */
class UrlRoutingRulesTest {

    private val domain = "acme.example.com"

    @Test
    fun linksOfTheTenantAreRecognisedByTheirHostAndPort() {
        // Host matching ignores case. A host that only begins with the domain, a string that is
        // not a URL and an empty domain all fail.
        assertTrue(matchesDomain("https://ACME.example.com/timeline/item/1", domain))
        assertFalse(matchesDomain("https://other.example.com/pages/hr", domain))
        assertFalse(matchesDomain("https://acme.example.com.evil.org/pages/hr", domain))
        assertFalse(matchesDomain("not a url", domain))
        assertFalse(matchesDomain("https://acme.example.com/pages/hr", ""))
        // When the domain carries a port, the port must match as well.
        assertTrue(matchesDomain("https://localhost:8443/pages/hr", "localhost:8443"))
        assertFalse(matchesDomain("https://localhost:9000/pages/hr", "localhost:8443"))
    }

    @Test
    fun blogAndWikiArticlesAreCommentableOnlyOnTheTenant() {
        // Blog and wiki view paths under workspaces or pages count. A plain page does not, and
        // neither does the same path on another host.
        assertTrue(isCommentableUrl("https://acme.example.com/workspaces/sales/apps/blog/news/view/a1", domain))
        assertTrue(isCommentableUrl("https://acme.example.com/pages/hr/apps/wiki/handbook/list/view/p2", domain))
        assertFalse(isCommentableUrl("https://acme.example.com/pages/hr", domain))
        assertFalse(isCommentableUrl("https://other.example.com/workspaces/sales/apps/blog/news/view/a1", domain))
    }
}
