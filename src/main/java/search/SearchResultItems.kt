package search

import app.globalsearch.model.SearchGroupType

/**
 * One row of the global search results. The row holders match on the row kinds (TranslationItem,
 * Footer, DateDetails, DateItem, Document, SenderRecipient, Sender); the search code builds and
 * opens the concrete results (Header, ShowAll, Article, Community, File, Post).
 */
sealed class SearchResultItems : app.list.ListItem() {

    /** A translated text row. */
    sealed class TranslationItem(val textResource: Int, val translationKey: Int) : SearchResultItems()

    /** Group header: the group's title and its number of hits. */
    class Header(val titleRes: Int, val count: Int) : TranslationItem(titleRes, titleRes)

    /** A translated footer row. */
    sealed class Footer(val translationKey: Int) : SearchResultItems()

    /** "Show all" of one group. */
    class ShowAll(textRes: Int, val searchGroupType: SearchGroupType) : Footer(textRes)

    /** Title, subtitle and date. */
    sealed class DateDetails(val title: String, val subtitle: String, val date: Long) : SearchResultItems()

    /** A blog or wiki article: app [channelId], site [sourceId], article [identifier]. */
    sealed class Article(
        title: String,
        subtitle: String,
        date: Long,
        val channelId: String,
        val sourceId: String,
        val identifier: String
    ) : DateDetails(title, subtitle, date)

    class WikiArticle(
        displayName: String,
        senderName: String,
        timeStamp: Long,
        appId: String,
        siteId: String,
        val wikiArticleId: String
    ) : Article(displayName, senderName, timeStamp, appId, siteId, wikiArticleId)

    class BlogArticle(
        displayName: String,
        senderName: String,
        timeStamp: Long,
        appId: String,
        siteId: String,
        val blogArticleId: String
    ) : Article(displayName, senderName, timeStamp, appId, siteId, blogArticleId)

    sealed class DateItem(val title: String, val subtitle: String, val date: Long) : SearchResultItems()

    class Community(
        val channelId: String,
        val sourceId: String,
        val identifier: String,
        title: String,
        subtitle: String,
        date: Long
    ) : DateItem(title, subtitle, date)

    /** A file row: name, owner and date. */
    sealed class Document(val fileName: String, val senderName: String, val date: Long) : SearchResultItems()

    sealed class File(val name: String, val id: String, val url: String?, senderName: String, date: Long) :
        Document(name, senderName, date)

    class FileItem(
        id: String,
        val fileId: String,
        val senderId: String,
        displayName: String,
        timeStamp: Long,
        senderName: String
    ) : File(displayName, id, null, senderName, timeStamp)

    /** A post: "sender \uffeb recipient", text and date. */
    sealed class SenderRecipient(val senderRecipient: String, val subtitle: String, val date: Long) : SearchResultItems()

    sealed class Post(val id: String, senderRecipient: String, subtitle: String, date: Long) :
        SenderRecipient(senderRecipient, subtitle, date)

    class TimelineItem(
        id: String,
        val senderId: String,
        displayName: String,
        timeStamp: Long,
        val appId: String
    ) : Post(id, displayName, appId, timeStamp)

    /** A page or community ("page" / "workspace" [type]) with its image or initials. */
    class Sender(
        val id: String,
        val type: String,
        val name: String,
        val initials: String?,
        val imageUrl: String?
    ) : SearchResultItems()
}
