/*
 * Holds a community as a Room row of the communities table. The key is id and localType together,
 * so the same community can be stored once for each list it appears in (ALL, JOINED, INVITATIONS).
 * List and object columns such as categories, topApps and permissions need type converters that
 * the database registers. The getters derive the title, initial and membership flags from these
 * columns, and isOnlyAdmin lives only in memory.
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

/** A community (memory database, table communities); [localType] is the list it was loaded for. */
@Entity(tableName = "communities", primaryKeys = ["id", "localType"])
data class Community(
    @ColumnInfo(name = "id") @JvmField var id: String = "",
    @ColumnInfo(name = "slug") @JvmField var slug: String? = null,
    @ColumnInfo(name = "typeName") @JvmField var typeName: String? = null,
    @ColumnInfo(name = "created") @JvmField var created: Long? = null,
    @ColumnInfo(name = "displayNameInitials") @JvmField var displayNameInitials: String? = null,
    @ColumnInfo(name = "displayName") @JvmField var displayName: String? = null,
    @ColumnInfo(name = "color") @JvmField var color: String? = null,
    @ColumnInfo(name = "modified") @JvmField var modified: Long? = null,
    @ColumnInfo(name = "publishDate") @JvmField var publishDate: Long? = null,
    @ColumnInfo(name = "name") @JvmField var name: String = "",
    @ColumnInfo(name = "description") @JvmField var description: String? = null,
    @ColumnInfo(name = "usedLanguage") @JvmField var usedLanguage: String? = null,
    @ColumnInfo(name = "defaultLanguage") @JvmField var defaultLanguage: String? = null,
    @ColumnInfo(name = "published") @JvmField var published: Boolean? = null,
    @ColumnInfo(name = "categories") @JvmField var categories: List<Category>? = null,
    @ColumnInfo(name = "imageUrls") @JvmField var imageUrls: ImageUrls? = null,
    @ColumnInfo(name = "visibility") @JvmField var visibility: String? = null,
    @ColumnInfo(name = "membershipStatus") @JvmField var membershipStatus: MembershipStatus? = null,
    @ColumnInfo(name = "communityIsPublic") @JvmField var communityIsPublic: Boolean = false,
    @ColumnInfo(name = "appNavigation") @JvmField var appNavigation: List<AppNavigation>? = null,
    @ColumnInfo(name = "topApps") @JvmField var topApps: List<AppResponse>? = null,
    @ColumnInfo(name = "subscribed") @JvmField var subscribed: Boolean = false,
    @ColumnInfo(name = "memberCount") @JvmField var memberCount: Int = 0,
    @ColumnInfo(name = "permissions") @JvmField var permissions: PermissionsResponse? = null,
    @ColumnInfo(name = "localType") @JvmField var localType: CommunityLocalType? = null,
) {
    // Falls back to name only when displayName is null; an empty displayName still wins, so title
    // can be empty.
    val title: String get() = displayName ?: name
    /** The first letter of the title (upper case), "" without a title. */
    val profileInitial: String get() = (displayNameInitials ?: title).take(1).uppercase()
    // entityId and communityId both return id unchanged.
    val entityId: String get() = id
    val communityId: String get() = id
    // Only APPROVED and ADMIN count as membership; NONE, REQUESTED, INVITED and a null status all
    // give false.
    val isMember: Boolean get() = membershipStatus == MembershipStatus.APPROVED || membershipStatus == MembershipStatus.ADMIN
    // Always the same value as isMember.
    val isParticipant: Boolean get() = isMember
    // An admin counts as both member and owner: ADMIN gives isMember and isOwner true, while
    // APPROVED gives only isMember.
    val isOwner: Boolean get() = membershipStatus == MembershipStatus.ADMIN

    /** PUBLIC, PRIVATE or CLOSED (join on request), as the server names the visibility. */
    val privacy: String? get() = visibility
    // isOpen and isPublic() read the communityIsPublic column, while isPrivate reads visibility,
    // so they come from separate stored values.
    val isOpen: Boolean get() = communityIsPublic
    fun isPublic(): Boolean = communityIsPublic
    val urls: com.quaranix.messenger.android.io.model.receive.ImageUrls? get() = imageUrls
    /** Whether the user is the community's only admin (leaving is refused then: the server answers 409). */
    @androidx.room.Ignore
    var isOnlyAdmin: Boolean = false
    // True only for the exact string PRIVATE; null, CLOSED, PUBLIC or a lower-case "private" all
    // give false.
    val isPrivate: Boolean get() = visibility == "PRIVATE"
}
