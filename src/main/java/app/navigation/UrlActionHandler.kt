/*
 * Decides what happens when a WebView is asked to load a URL, for a user who is logged in.
 * Same-domain URLs are checked in a fixed order: same-domain links go to the caller's callback,
 * download URLs go to the download listener, and profile pages go to the native profile screen.
 * Any other URL goes to urlNavigator. The result is true once the URL has been dispatched, and
 * false when the view or URL is null, the user is logged out, or an exception escapes.
 */
package app.navigation

import android.webkit.WebView
import app.analytics.UrlNavigator
import app.async.UrlParser
import app.config.ErrorStateHandler
import app.data.AppPreferences
import app.util.RateLimiter
import com.quaranix.messenger.android.feature.Navigator
import java.net.URI
import java.util.regex.Pattern

class UrlActionHandler(
  private val sharedPrefsStorage: AppPreferences,
  private val downloadUrlChecker: ChatSettings,
  private val downloadListener: ApplicationData,
  private val navigator: Navigator,
  private val urlNavigator: UrlNavigator,
  private val errorHandler: ErrorStateHandler
) {

  private val rateLimiter = RateLimiter(9)
  /**
   * The domain is read once, when the handler is built, so a later domain change does not update
   * this pattern.
   */
  private val profilePattern =
    Pattern.compile("https://${sharedPrefsStorage.getDomain()}/profile/[a-zA-Z0-9\\-]+/(activity|info)")

  fun handleUrl(view: WebView?, url: String?, urlCallBack: (String) -> Unit): Boolean {
    if (view != null && url != null) {
      val isUrlFromSameDomain =
        url.contains(sharedPrefsStorage.getDomain())

      try {
        if (sharedPrefsStorage.isLoggedIn()) {
          when {
            isUrlFromSameDomain -> when {
              UrlParser.isSameDomain( url, sharedPrefsStorage.getDomain()) -> {
                urlCallBack(url)
              }

              downloadUrlChecker.isDownloadUrl(url) -> {
                downloadListener.onDownloadStart(url, null, null, null, 0)
              }

              // A profile URL only takes this branch while rateLimiter grants a permit. Without a
              // permit, the URL falls through to urlNavigator.
              profilePattern.matcher(url).matches() && rateLimiter.tryAcquire() -> {
                try {
                  val dest: String
                  // For "/profile/abc-1/info", splitting on '/' gives ["", "profile", "abc-1",
                  // "info"], so index 2 is the user ID.
                  val userID = URI.create(url).path.split('/')[2]
                  dest = userID
                  navigator.openProfile(dest)
                } catch (ex: Exception) {
                  errorHandler.handle(ex)
                }
              }

              else -> {
                urlNavigator.navigateFromUrl(url)
              }
            }

            else -> {
              urlNavigator.navigateFromUrl(url)
            }
          }
          return true
        }
      } catch (ex: Exception) {
        errorHandler.handle(ex)
      }
    }
    return false
  }
}
