package com.quaranix.messenger.android.io.model.receive

import com.quaranix.messenger.android.io.persistence.data.CommunityLocalType
import com.quaranix.messenger.android.io.persistence.data.MembershipStatus

/**
 * A community as the server lists it (GET api/communities, api/communities/{idOrSlug});
 * app.util.AppExtensionsKt.toCommunity turns it into the stored Community, [localType] (set with
 * copy(localType = ..)) naming the list it was loaded for.
 */
data class CommunityItemResponse(
    val id: String = "",
    val slug: String? = null,
    val typeName: String? = null,
    val created: Long? = null,
    val displayNameInitials: String? = null,
    val displayName: String? = null,
    val color: String? = null,
    val modified: Long? = null,
    val publishDate: Long? = null,
    val name: String? = null,
    val description: String? = null,
    val usedLanguage: String? = null,
    val defaultLanguage: String? = null,
    val published: Boolean? = null,
    val categories: List<Category>? = null,
    val imageUrls: ImageUrls? = null,
    val visibility: String? = null,
    val membershipStatus: MembershipStatus? = null,
    val public: Boolean = false,
    val appNavigation: List<AppNavigation>? = null,
    val topApps: List<AppResponse>? = null,
    val memberCount: Int = 0,
    val permissions: PermissionsResponse? = null,
    val localType: CommunityLocalType? = null
)
