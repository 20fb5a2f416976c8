/*
 * Renders a rich-text widget inside a WebView wired to the hosting WebContentFragment. The
 * fragment's presenter becomes the WebViewClient, and the fragment's chrome client, JavaScript
 * bridge and cookie manager are applied. The widget's HTML is then wrapped in a themed page and
 * loaded. Link clicks come back through a UrlClickHandler holding this holder, whose onNameChanged
 * hands the URL to UrlNavigator. bind attaches the web view to the fragment and the presenter
 * first, and only then sets the clients and the bridge.
 */
package app.widget

import android.annotation.SuppressLint
import app.analytics.UrlNavigator
import app.async.normalizeColor
import app.channel.details.NameCallback
import app.data.AppPreferences
import app.databinding.RichTextWidgetBinding
import app.homepage.widget.WidgetViewHolder
import app.navigation.WebContentFragment
import app.repository.TranslationsRepository
import chat.view.ViewUtils
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.Navigator
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import app.homepage.model.Widget
import java.lang.ref.WeakReference
import app.intent.IntentHandler
import app.image.ImageLoader

class RichTextWidgetHolder(
    private val binding: RichTextWidgetBinding,
    private val urlNavigator: UrlNavigator,
    navigator: Navigator,
    intentHandler: IntentHandler,
    imageLoader: ImageLoader,
    private val translationsRepository: TranslationsRepository,
    private val fragment: WebContentFragment,
    private val sharedPrefsStorage: AppPreferences
) :
    WidgetViewHolder(binding.root), NameCallback {

    /**
     * Lint's ResourceType check is suppressed because color resources are read with getString
     * further down.
     */
    @SuppressLint("ResourceType")
    override fun bind(widget: Widget, position: Int) {
        val webView = binding.webView
        fragment.attachWebView(webView)
        val presenter = fragment.chatPresenter
        presenter.attach(webView)
        presenter.urlClickHandler = UrlClickHandler(this)
        with(webView) {
            ViewUtils.configureWebView(this)
            webViewClient = presenter
            webChromeClient = fragment.webChromeClient
            fragment.jsBridge.apply {
                // Inside apply, this refers to the bridge, so this@with names the WebView, which
                // the bridge receives through a WeakReference.
                bindWebView(WeakReference(this@with))
                delegate = fragment.bridgeDelegate
                listener = fragment.bridgeListener
                bindCommentSource(fragment.commentSource)
            }.also {
                // Page scripts reach the bridge object under the global name
                // AndroidJavascriptBridge.
                addJavascriptInterface(it, "AndroidJavascriptBridge")
            }
            fragment.cookieManager.setAcceptThirdPartyCookies(this, true)
        }
        val settings = widget.settings as WidgetSettings.RTEWidgetSettings
        // The color resources are read as strings and passed through normalizeColor before being
        // inserted into the page's CSS variables and rules.
        val actionColor = binding.root.resources.getString(R.color.action_color)
        val n600Color = binding.root.resources.getString(R.color.n600)
        val n35Color = binding.root.resources.getString(R.color.n35)
        val actionColorFixed = actionColor.normalizeColor()
        val n35ColorFixed = n35Color.normalizeColor()
        val n600ColorFixed = n600Color.normalizeColor()

        val dataHtml =
            """<html>
    <head>
        <meta name="viewport" content="width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no">
        <link rel="stylesheet" href="styles.css">
        <link rel="stylesheet" href="https://fonts.googleapis.com/css?family=Source+Sans+Pro" type="text/css">
    </head>
    <style>
        :root { --link-color: ${actionColorFixed}; }
 a:visited { color: green !important; }        video { background-color: ${n35ColorFixed}; }
        body { background-color: white; font-family: Source Sans Pro; font-size: 1em; color: ${n600ColorFixed}; }
    </style>
    <div class="fr-view">${settings.html}</div>
    </body>
</html>"""


        // The base URL is the root of the stored domain, so the relative styles.css link and any
        // relative links inside the widget HTML resolve against it.
        webView.loadDataWithBaseURL("https://${sharedPrefsStorage.getDomain()}/", dataHtml, "text/html", "utf-8", null)
        binding.scrollContainer.isNestedScrollingEnabled = false
    }

    override fun onNameChanged(url: String) {
        urlNavigator.navigateFromUrl(url)
    }
}
