/*
 * Shows one wiki article, with its comments in a child CommentsFragment placed in
 * R.id.fragmentContainer. The Koin view model supplies the article resource and a like count
 * derived from it, and observers rebind the text views whenever either changes. Taps on like,
 * subscribe and author go to WikiAppClickListener with codes 0, 1 and 5, and the fragment itself
 * is passed along with each code. Comments load once per article id, and only after the server
 * copy of the article has arrived.
 */
package app.wiki

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import app.analytics.BaseFragment
import app.data.AppPreferences
import app.model.Sender
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.Navigator
import com.quaranix.messenger.android.io.persistence.data.WikiArticle
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel as koinViewModel

/**
 * One wiki article (arguments "wikiAppClickedWikiId", "wikiAppId", "senderId"; see WikiModule):
 * title, author, text, like and subscribe actions. The like count follows the stored article.
 */
class WikiArticleFragment : BaseFragment() {

    val viewModel: WikiArticleViewModel by koinViewModel()

    private val prefs: AppPreferences by inject()

    fun viewModel(): WikiArticleViewModel = viewModel

    /** The shown article, null until loaded. */
    val article: WikiArticle? get() = viewModel.articleLiveData.value?.data

    /** Who likes: the signed-in user. */
    fun sender(): Liker = Liker(prefs)

    /** Opens an author's profile. */
    fun contactPicker(): AuthorOpener = AuthorOpener(getNavigator())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_wiki_article, container, false)

    /** The article's comments, in the bottom sheet (R.id.fragmentContainer). */
    val comments: CommentsFragment
        get() = childFragmentManager.findFragmentById(R.id.fragmentContainer) as CommentsFragment

    /**
     * Id of the article whose comments were last loaded. It stops bind from reloading comments on
     * every emission.
     */
    private var commentsLoadedFor: String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Adds the comments fragment only when none exists, so a restored child fragment is
        // reused. commitNow makes the fragment findable at once for the comments getter below,
        // whose cast fails if nothing is found.
        if (childFragmentManager.findFragmentById(R.id.fragmentContainer) == null) {
            childFragmentManager.beginTransaction().replace(R.id.fragmentContainer, CommentsFragment()).commitNow()
        }
        // When the comments sheet reports a new count, the count label is updated and
        // UpdateCommentCountCoroutine is run with the view model and that count.
        comments.setOnCommentCountChangedListener { count ->
            view.findViewById<TextView>(R.id.wikiArticleCommentCount).text = count.toString()
            UpdateCommentCountCoroutine(viewModel, count).invoke()
        }
        view.findViewById<TextView>(R.id.wikiArticleLike).apply {
            setText(R.string.social_like)
            setOnClickListener(WikiAppClickListener(this@WikiArticleFragment, 0))
        }
        view.findViewById<TextView>(R.id.wikiArticleSubscribe).setOnClickListener(WikiAppClickListener(this, 1))
        view.findViewById<TextView>(R.id.wikiArticleAuthor).setOnClickListener(WikiAppClickListener(this, 5))
        viewModel.articleLiveData.observe(viewLifecycleOwner, Observer { resource -> resource.data?.let { bind(view, it) } })
        // A null like count shows 0 and the "like" label. The button reads "unlike" only when
        // likedBySender is true.
        viewModel.likeCount.observe(viewLifecycleOwner, Observer { likes ->
            view.findViewById<TextView>(R.id.likeCount).text = (likes?.count ?: 0).toString()
            view.findViewById<TextView>(R.id.wikiArticleLike)
                .setText(if (likes?.likedBySender == true) R.string.social_unlike else R.string.social_like)
        })
    }

    private fun bind(view: View, article: WikiArticle) {
        view.findViewById<TextView>(R.id.wikiArticleTitle).text = article.title
        view.findViewById<TextView>(R.id.wikiArticleAuthor).text = article.author?.displayName ?: article.senderName
        // Renders the article's HTML as compact styled text. Null content is rendered as an empty
        // string.
        view.findViewById<TextView>(R.id.wikiArticleContent).text =
            Html.fromHtml(article.content.orEmpty(), Html.FROM_HTML_MODE_COMPACT)
        view.findViewById<TextView>(R.id.wikiArticleSubscribe)
            .setText(if (article.subscribedForNotifications) R.string.social_unsubscribe else R.string.social_subscribe)
        // the comments of the article once its server copy is known (the stored copy may be older)
        if (viewModel.articleLiveData.value is app.repository.Resource.SuccessResult && commentsLoadedFor != article.id) {
            // The id is recorded before loading, so a later emission for the same article does not
            // load its comments again.
            commentsLoadedFor = article.id
            view.findViewById<TextView>(R.id.wikiArticleCommentCount).text = article.commentCount.toString()
            comments.loadComments(article)
        }
    }

    /**
     * Supplies the signed-in user's id from preferences, reading it again on each id() call.
     */
    class Liker(private val prefs: AppPreferences) {
        fun id(): String = prefs.getUserId()
    }

    /**
     * Opens the selected author's profile by id through the navigator.
     */
    class AuthorOpener(private val navigator: Navigator) {
        fun select(author: Sender) {
            navigator.openProfile(author.id)
        }
    }
}
