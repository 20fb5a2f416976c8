/*
 * Widget types and loading kinds, style enums for buttons and callouts, and small value types,
 * plus a sealed settings hierarchy with one subclass per settings shape and Unknown for the rest.
 * All of them are Serializable, so they can travel through Java serialization, for example inside
 * a Bundle. Defaults fill in anything that is absent.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.quaranix.messenger.android.io.model.receive.PollWidgetOptionResponse
import com.quaranix.messenger.android.io.model.receive.WidgetMediaFileResponse
import java.io.Serializable

/** The homepage/wiki widget types; the adapter uses the ordinal as view type and reads values() back. */
enum class WidgetType {
    /**
     * Inserting an entry shifts every later ordinal: as listed, TEASER is 0, FILE is 9 and POLL is
     * 20.
     */
    TEASER, BLOG, RECOMMENDED_ARTICLES, WIKI, WIKI_LIST, WIKI_COMPOSITES, LIST_ARTICLE, LIST_ITEM, FILES_COMPOSITE,
    FILE, IMAGE, VIDEO, IMPORTED_MEDIA, TEXT, RICH_TEXT, HEADLINE, DIVIDER, CALLOUT, BUTTON, USER_PROFILE, POLL
}

/** How the data behind a widget is loaded (see globalsearch.processWidgetResponse). */
enum class WidgetKind {
    PRIMARY_LIST, PRIMARY_SINGLE, TEXT_AND_IMAGE, WIDGET_LIST, ARTICLE_ITEMS, LATEST_FILES, RELATED_USER,
    CHANNEL_MESSAGE_FEED, SINGLE_FILE, CURATED_LIST, POLL
}

/**
 * Button styles; ButtonWidgetSettings falls back to BTN_DEFAULT.
 */
enum class ButtonType { BTN_DEFAULT, BTN_PRIMARY, BTN_SUCCESS, BTN_INFO, BTN_WARNING, BTN_DANGER }

/**
 * Callout alert levels; CalloutWidgetSettings falls back to ALERT_INFO.
 */
enum class CalloutAlertType { ALERT_SUCCESS, ALERT_INFO, ALERT_WARNING, ALERT_DANGER }

/**
 * A link of a bookmarking widget; title and url default to empty strings, never null.
 */
data class Bookmark(val title: String = "", val url: String = "") : Serializable

/**
 * One slide of a teaser widget; every field may be null.
 */
data class TeaserSlide(val image: String? = null, val headline: String? = null, val url: String? = null) : Serializable

/**
 * Album details of a media widget; an absent album becomes MediaAlbum() with all fields null.
 */
data class MediaAlbum(val title: String? = null, val location: String? = null, val description: String? = null) : Serializable

/** The settings of one widget, by its type. */
sealed class WidgetSettings : Serializable {
    /**
     * Defaults are no slides and a slideDuration of 5; aspectRatio and customHeight stay null when
     * unset.
     */
    data class TeaserWidgetSettings(
        val slides: List<TeaserSlide> = emptyList(),
        val slideDuration: Int = 5,
        val aspectRatio: String? = null,
        val customHeight: Int? = null
    ) : WidgetSettings()

    /** source: show the articles' thumbnails; displayOptions: show their bookmark buttons; the articles of app [appId] or sender [senderId]. */
    data class LatestBlogArticleWidgetSettings(
        val title: String? = null,
        val source: Boolean = true,
        val displayOptions: Boolean = false,
        val senderId: String? = null,
        val appId: String? = null
    ) : WidgetSettings()

    /**
     * showBookmarks and compact both default to false.
     */
    data class RecommendedArticleWidgetSettings(
        val title: String? = null,
        val showBookmarks: Boolean = false,
        val compact: Boolean = false
    ) : WidgetSettings()

    /** The wiki article a single wiki article widget shows. */
    data class WikiArticleWidgetSettings(val appId: String? = null, val articleId: String? = null) : WidgetSettings()

    /**
     * downloads is typed List<Any>, so its items have no fixed shape here.
     */
    data class DownloadsWidgetSettings(val title: String? = null, val downloads: List<Any>? = null) : WidgetSettings()
    /**
     * size defaults to 5.
     */
    data class LatestRalroToWidgetSettings(val title: String? = null, val size: Int = 5) : WidgetSettings()
    data class BookmarkingWidgetSettings(val title: String? = null, val bookmarks: List<Bookmark>? = null) : WidgetSettings()
    data class LatestFilesWidgetSettings(val title: String? = null, val senderId: String? = null) : WidgetSettings()

    /**
     * fileId and senderId default to empty strings rather than null; hideDate and hideOrigin
     * default to false, so date and origin are shown.
     */
    data class SingleFileWidgetSettings(
        val fileId: String = "",
        val senderId: String = "",
        val customName: String? = null,
        val hideDate: Boolean = false,
        val hideOrigin: Boolean = false
    ) : WidgetSettings()

    data class ImageWidgetSettings(
        val senderId: String? = null,
        val documentId: String? = null,
        val linkUrl: String? = null
    ) : WidgetSettings() {
        // Read-only alias of linkUrl; it has no backing field of its own.
        val link: String? get() = linkUrl
    }

    data class VideoWidgetSettings(
        val title: String? = null,
        val description: String? = null,
        val videoUrl: String? = null
    ) : WidgetSettings()

    /**
     * Neither field is ever null: the defaults are an empty album and an empty list.
     */
    data class MediaWidgetSettings(
        val album: MediaAlbum = MediaAlbum(),
        val files: List<WidgetMediaFileResponse> = emptyList()
    ) : WidgetSettings()

    data class TextWidgetSettings(val text: String? = null) : WidgetSettings()
    data class RTEWidgetSettings(val html: String? = null) : WidgetSettings()
    data class HeadlineWidgetSettings(val text: String? = null) : WidgetSettings()
    data class DividerWidgetSettings(val text: String? = null) : WidgetSettings()
    /**
     * type falls back to ALERT_INFO when it is not given.
     */
    data class CalloutWidgetSettings(val text: String? = null, val type: CalloutAlertType = CalloutAlertType.ALERT_INFO) : WidgetSettings()

    /**
     * type falls back to BTN_DEFAULT when it is not given.
     */
    data class ButtonWidgetSettings(
        val text: String? = null,
        val link: String? = null,
        val type: ButtonType = ButtonType.BTN_DEFAULT
    ) : WidgetSettings()

    /**
     * userId defaults to an empty string, and details stay hidden unless showDetails is set.
     */
    data class UserProfileWidgetSettings(val userId: String = "", val showDetails: Boolean = false) : WidgetSettings()
    /**
     * With no options given, the list is empty rather than null.
     */
    data class PollWidgetSettings(val options: List<PollWidgetOptionResponse> = emptyList()) : WidgetSettings()

    /** Settings of a type this app does not show. */
    object Unknown : WidgetSettings()
}
