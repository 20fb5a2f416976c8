/*
 * Holds a page as a Room row of table page, keyed by id alone, with read-only fields as the server
 * sends them. List and object columns need the database's type converters. The page satisfies
 * Identifiable through its id, and the getters below expose stored fields under other names.
 * followerIds exists only in memory, and defaultPage supplies one shared empty Page.
 */
package com.quaranix.messenger.android.io.persistence.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.quaranix.messenger.android.io.model.receive.AppNavigation
import com.quaranix.messenger.android.io.model.receive.AppResponse
import com.quaranix.messenger.android.io.model.receive.Category
import com.quaranix.messenger.android.io.model.receive.ImageUrls
import com.quaranix.messenger.android.io.model.receive.PermissionsResponse

/** A page (memory database, table page). */
@Entity(tableName = "page")
data class Page(
    @PrimaryKey @ColumnInfo(name = "id") override val id: String = "",
    @ColumnInfo(name = "slug") val slug: String? = null,
    @ColumnInfo(name = "typeName") val typeName: String? = null,
    @ColumnInfo(name = "created") val created: Long? = null,
    @ColumnInfo(name = "displayNameInitials") val displayNameInitials: String? = null,
    @ColumnInfo(name = "displayName") val displayName: String? = null,
    @ColumnInfo(name = "color") val color: String? = null,
    @ColumnInfo(name = "modified") val modified: Long? = null,
    @ColumnInfo(name = "publishDate") val publishDate: Long? = null,
    @ColumnInfo(name = "name") val name: String? = null,
    @ColumnInfo(name = "description") val description: String? = null,
    @ColumnInfo(name = "usedLanguage") val usedLanguage: String? = null,
    @ColumnInfo(name = "defaultLanguage") val defaultLanguage: String? = null,
    @ColumnInfo(name = "published") val published: Boolean? = null,
    @ColumnInfo(name = "categories") val categories: List<Category>? = null,
    @ColumnInfo(name = "imageUrls") val imageUrls: ImageUrls? = null,
    @ColumnInfo(name = "visibility") val visibility: String? = null,
    @ColumnInfo(name = "autoSubscribeType") val autoSubscribeType: String? = null,
    @ColumnInfo(name = "userSubscriptionsCount") val userSubscriptionsCount: Long? = null,
    @ColumnInfo(name = "pageIsPublic") val pageIsPublic: Boolean = false,
    @ColumnInfo(name = "appNavigation") val appNavigation: List<AppNavigation>? = null,
    @ColumnInfo(name = "topApps") val topApps: List<AppResponse>? = null,
    @ColumnInfo(name = "subscribed") val subscribed: Boolean = false,
    @ColumnInfo(name = "autoSubscribe") val autoSubscribe: Boolean = false,
    @ColumnInfo(name = "adminIds") val adminIds: List<String>? = null,
    @ColumnInfo(name = "permissions") val permissions: PermissionsResponse? = null,
) : search.Identifiable {
    // Returns id unchanged.
    val pageId: String get() = id
    // Prefers displayName and is null only when both displayName and name are null.
    val title: String? get() = displayName ?: name
    val images: ImageUrls? get() = imageUrls
    val initials: String? get() = displayNameInitials
    // Null when the server sent no subscription count; it is not turned into 0.
    val subscribersCount: Long? get() = userSubscriptionsCount
    val isSubscribed: Boolean get() = subscribed
    // A null imageUrls, a null cover or a blank cover all count as no cover; for example, a cover
    // of " " gives false.
    fun hasCover(): Boolean = !imageUrls?.cover.isNullOrBlank()

    /** Ids of the page's followers as the server sends them (not stored). */
    @androidx.room.Ignore
    var followerIds: List<String>? = null

    // lazy builds the empty Page on first access and returns that same instance afterwards. The
    // default lazy mode is synchronized, so concurrent first calls still share one instance.
    companion object {
        /** The page shown until the real one is loaded. */
        val defaultPage: Lazy<Page> = lazy { Page() }
    }
}
