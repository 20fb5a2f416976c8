/*
 * Gives Room pairs of methods that convert between column text and typed values. Every JSON column
 * goes through the private write and read helpers over one shared Moshi instance. Several types
 * have extra alias methods that simply delegate to the same pair. The parameterized list types are
 * built once in the companion and reused. Enum columns skip JSON and match the stored name against
 * the enum's constants.
 */
package app.data

import com.quaranix.messenger.android.io.model.receive.AppNavigation
import com.quaranix.messenger.android.io.model.receive.AppResponse
import com.quaranix.messenger.android.io.model.receive.Category
import com.quaranix.messenger.android.io.model.receive.ImageUrls
import com.quaranix.messenger.android.io.model.receive.PermissionsResponse
import com.quaranix.messenger.android.io.persistence.data.ArticleTarget
import com.quaranix.messenger.android.io.persistence.data.CommunityLocalType
import com.quaranix.messenger.android.io.persistence.data.FileDetails
import com.quaranix.messenger.android.io.persistence.data.MembershipStatus
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.lang.reflect.Type

/**
 * Room type converters of the cache tables: structured columns are stored as JSON text, enums by
 * name. A null value is stored as NULL and read back as null; text that does not parse reads as
 * null too.
 */
class SenderConverters {

    /**
     * Builds the adapter on each call. nullSafe makes a JSON null literal read as null instead of
     * failing.
     */
    private fun <T> adapter(type: Type): JsonAdapter<T> = moshi.adapter<T>(type).nullSafe()

    /**
     * A null value never reaches Moshi, so the column gets SQL NULL rather than the text null.
     */
    private fun <T> write(type: Type, value: T?): String? = value?.let { adapter<T>(type).toJson(it) }

    /**
     * Null and empty text both return null without parsing. Any exception from malformed or
     * mismatched JSON is caught, so a corrupt cell gives null instead of failing the query.
     */
    private fun <T> read(type: Type, json: String?): T? =
        if (json.isNullOrEmpty()) null else try {
            adapter<T>(type).fromJson(json)
        } catch (e: Exception) {
            null
        }

    fun fromStringList(value: List<String>?): String? = write(STRING_LIST, value)
    fun toStringList(json: String?): List<String>? = read(STRING_LIST, json)
    /**
     * Alias of fromStringList. toStringList reads back what it writes.
     */
    fun fromList(value: List<String>?): String? = fromStringList(value)

    fun fromCategoryList(value: List<Category>?): String? = write(CATEGORY_LIST, value)
    fun toCategoryList(json: String?): List<Category>? = read(CATEGORY_LIST, json)
    fun categoriesToString(value: List<Category>?): String? = fromCategoryList(value)
    fun stringToCategories(json: String?): List<Category>? = toCategoryList(json)

    /** Never null: a missing value is stored as "{}" (the page and community columns are bound without a null check). */
    fun fromImageUrls(value: ImageUrls?): String = write(ImageUrls::class.java, value ?: ImageUrls()) ?: "{}"
    /**
     * A stored "{}" is parsed like any other JSON, so it comes back as an object rather than null
     * unless parsing fails. Only NULL or empty text gives null directly.
     */
    fun toImageUrls(json: String?): ImageUrls? = read(ImageUrls::class.java, json)
    /**
     * Never returns null, like fromImageUrls.
     */
    fun imageUrlsToString(value: ImageUrls?): String = fromImageUrls(value)
    fun stringToImageUrls(json: String?): ImageUrls? = toImageUrls(json)

    fun fromAppNavigationList(value: List<AppNavigation>?): String? = write(APP_NAVIGATION_LIST, value)
    fun toAppNavigationList(json: String?): List<AppNavigation>? = read(APP_NAVIGATION_LIST, json)
    fun appNavigationsToString(value: List<AppNavigation>?): String? = fromAppNavigationList(value)
    fun stringToAppNavigations(json: String?): List<AppNavigation>? = toAppNavigationList(json)

    fun fromAppResponse(value: AppResponse?): String? = write(AppResponse::class.java, value)
    fun toAppResponse(json: String?): AppResponse? = read(AppResponse::class.java, json)
    /**
     * The app list uses the prebuilt APP_LIST type, while a single app column uses the class
     * itself.
     */
    fun fromAppResponseList(value: List<AppResponse>?): String? = write(APP_LIST, value)
    fun toAppResponseList(json: String?): List<AppResponse>? = read(APP_LIST, json)
    fun topAppsToString(value: List<AppResponse>?): String? = fromAppResponseList(value)
    fun stringToTopApps(json: String?): List<AppResponse>? = toAppResponseList(json)

    fun fromPermissionsResponse(value: PermissionsResponse?): String? = write(PermissionsResponse::class.java, value)
    fun toPermissionsResponse(json: String?): PermissionsResponse? = read(PermissionsResponse::class.java, json)
    fun permissionsToString(value: PermissionsResponse?): String? = fromPermissionsResponse(value)
    fun stringToPermissions(json: String?): PermissionsResponse? = toPermissionsResponse(json)
    /**
     * A third name for reading permissions. All three return the same parse.
     */
    fun toPermissions(json: String?): PermissionsResponse? = toPermissionsResponse(json)

    fun membershipStatusToString(value: MembershipStatus?): String? = value?.name
    /**
     * Searches the constants instead of calling valueOf, so an unknown name reads as null instead
     * of throwing.
     */
    fun stringToMembershipStatus(value: String?): MembershipStatus? =
        value?.let { name -> MembershipStatus.values().firstOrNull { it.name == name } }

    fun localTypeToString(value: CommunityLocalType?): String? = value?.name
    /**
     * Uses the same lookup as the membership status, so unknown names give null.
     */
    fun stringToLocalType(value: String?): CommunityLocalType? =
        value?.let { name -> CommunityLocalType.values().firstOrNull { it.name == name } }

    fun fromFileDetailsList(value: List<FileDetails>?): String? = write(FILE_DETAILS_LIST, value)
    fun toFileDetailsList(json: String?): List<FileDetails>? = read(FILE_DETAILS_LIST, json)

    /**
     * A single object column that is written as JSON, unlike the list columns around it.
     */
    fun articleTargetToString(value: ArticleTarget?): String? = write(ArticleTarget::class.java, value)
    fun stringToArticleTarget(json: String?): ArticleTarget? = read(ArticleTarget::class.java, json)

    private companion object {
        // One Moshi instance serves every converter. The reflection factory is added last, so it
        // only handles classes that the built-in adapters do not cover.
        val moshi: Moshi = Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()
        // Element types are given explicitly because Kotlin generics are erased at runtime. Each
        // list type is built once and shared.
        val STRING_LIST: Type = Types.newParameterizedType(List::class.java, String::class.java)
        val CATEGORY_LIST: Type = Types.newParameterizedType(List::class.java, Category::class.java)
        val APP_NAVIGATION_LIST: Type = Types.newParameterizedType(List::class.java, AppNavigation::class.java)
        val APP_LIST: Type = Types.newParameterizedType(List::class.java, AppResponse::class.java)
        val FILE_DETAILS_LIST: Type = Types.newParameterizedType(List::class.java, FileDetails::class.java)
    }
}
