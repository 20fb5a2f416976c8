/*
 * Holds a colleague's profile both as a Room row and as a Parcelable. customProperties holds JSON
 * object text that is parsed on demand: fieldValue sends unknown keys to customProperty, and
 * profileFields runs the fixed keys plus the JSON's keys through fieldValue and keeps the
 * non-empty values. The four @Ignore fields carry data that comes only from the server. They are
 * neither stored nor parcelled, so they come back null after a parcel round trip.
 */
package app.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import android.os.Parcel
import android.os.Parcelable

/**
 * A colleague. Row of table `contact` (schema 33, see CoyoDatabase_Impl).
 */
@Entity(
    tableName = "contact"
)
data class Contact(
    @PrimaryKey @ColumnInfo(name = "id") @JvmField var id: String = "",
    @ColumnInfo(name = "updatedId") @JvmField var updatedId: Long = 0L,
    @ColumnInfo(name = "firstName") @JvmField var firstName: String? = null,
    @ColumnInfo(name = "lastName") @JvmField var lastName: String? = null,
    @ColumnInfo(name = "displayName") @JvmField var displayName: String = "",
    @ColumnInfo(name = "active") @JvmField var active: Boolean = false,
    @ColumnInfo(name = "follow") @JvmField var follow: Boolean = false,
    @ColumnInfo(name = "email") @JvmField var email: String? = null,
    @ColumnInfo(name = "status") @JvmField var status: String? = null,
    @ColumnInfo(name = "company") @JvmField var company: String? = null,
    @ColumnInfo(name = "jobTitle") @JvmField var jobTitle: String? = null,
    @ColumnInfo(name = "department") @JvmField var department: String? = null,
    @ColumnInfo(name = "mobile") @JvmField var mobile: String? = null,
    @ColumnInfo(name = "phone") @JvmField var phone: String? = null,
    @ColumnInfo(name = "location") @JvmField var location: String? = null,
    @ColumnInfo(name = "website") @JvmField var website: String? = null,
    @ColumnInfo(name = "languages") @JvmField var languages: String? = null,
    @ColumnInfo(name = "homeTown") @JvmField var homeTown: String? = null,
    @ColumnInfo(name = "skype") @JvmField var skype: String? = null,
    @ColumnInfo(name = "xing") @JvmField var xing: String? = null,
    @ColumnInfo(name = "linkedin") @JvmField var linkedin: String? = null,
    @ColumnInfo(name = "twitter") @JvmField var twitter: String? = null,
    @ColumnInfo(name = "facebook") @JvmField var facebook: String? = null,
    @ColumnInfo(name = "office") @JvmField var office: String? = null,
    @ColumnInfo(name = "education") @JvmField var education: String? = null,
    @ColumnInfo(name = "interests") @JvmField var interests: String? = null,
    @ColumnInfo(name = "projects") @JvmField var projects: String? = null,
    @ColumnInfo(name = "expertise") @JvmField var expertise: String? = null,
    @ColumnInfo(name = "about") @JvmField var about: String? = null,
    @ColumnInfo(name = "displayNameInitials") @JvmField var displayNameInitials: String = "",
    @ColumnInfo(name = "color") @JvmField var color: String? = null,
    @ColumnInfo(name = "avatar") @JvmField var avatar: String? = null,
    @ColumnInfo(name = "birthday") @JvmField var birthday: String? = null,
    @ColumnInfo(name = "externalWorkspaceMember") @JvmField var externalWorkspaceMember: Boolean = false,
    @ColumnInfo(name = "slug") @JvmField var slug: String? = null,
    @ColumnInfo(name = "interactions") @JvmField var interactions: Int = 0,
    @ColumnInfo(name = "customProperties") @JvmField var customProperties: String? = null,
    @ColumnInfo(name = "cover") @JvmField var cover: String? = null,
    /** The profile field names translated to the user's language (not stored). */
    @androidx.room.Ignore @JvmField var translations: Map<String, String>? = null,
    /** Who may post to the contact's news feed, as the server answers it; null: the contact has no news feed (not stored). */
    @androidx.room.Ignore @JvmField var newsPolicy: String? = null,
    /** Label of the profile's primary action as the server sends it with the contact, if any (not stored). */
    @androidx.room.Ignore @JvmField var primaryActionText: String? = null,
    /** Label of the profile's mail button as the server sends it with the contact, if any (not stored). */
    @androidx.room.Ignore @JvmField var mailButtonText: String? = null
) : Parcelable {

    /** The contact's non-empty profile field values by server key, custom properties included. */
    val profileFields: Map<String, String>
        get() {
            // The keys are the fixed server keys followed by the keys of customProperties; text
            // that is not valid JSON adds no keys, and displayName is not among the fixed keys.
            // Example: customProperties {"team":"Sales"} appends "team" after "birthday".
            val keys = listOf("firstName", "lastName", "email", "status", "company", "jobTitle", "department", "mobile",
                "phone", "location", "website", "languages", "homeTown", "skype", "xing", "linkedin", "twitter",
                "facebook", "office", "education", "interests", "projects", "expertise", "about", "birthday") +
                (customProperties?.let { json ->
                    try { org.json.JSONObject(json).keys().asSequence().toList() } catch (e: org.json.JSONException) { null }
                } ?: emptyList())
            // Each key goes through fieldValue, so a JSON key that matches a fixed key yields the
            // column's value, not the JSON's. Null and empty values are dropped, and toMap keeps
            // the list order. Each custom key parses the JSON again inside customProperty.
            return keys.mapNotNull { key -> fieldValue(key)?.takeIf { it.isNotEmpty() }?.let { key to it } }.toMap()
        }

    // These are read-only aliases of columns; each reads its field on every access, so it follows
    // later changes to that field.
    val avatarUrl: String? get() = avatar
    val coverUrl: String? get() = cover
    val revision: Long get() = updatedId
    val isExternal: Boolean get() = externalWorkspaceMember
    // name and initials give the non-null displayName and displayNameInitials, whose default is an
    // empty string.
    val name: String get() = displayName
    val initials: String get() = displayNameInitials

    /** The handle a mention writes after "@" (as MentionAutocomplete does): the slug, else the id. */
    val mentionName: String get() = slug ?: id

    /** The source of the profile the user chose (a key of customProperties), if any. */
    val preferredSource: String? get() = fieldValue("preferredSource")

    /** Value of a profile field by its server key; unknown keys are looked up in customProperties. */
    fun fieldValue(key: String): String? = when (key) {
        "firstName" -> firstName
        "lastName" -> lastName
        "displayName" -> displayName
        "email" -> email
        "status" -> status
        "company" -> company
        "jobTitle" -> jobTitle
        "department" -> department
        "mobile" -> mobile
        "phone" -> phone
        "location" -> location
        "website" -> website
        "languages" -> languages
        "homeTown" -> homeTown
        "skype" -> skype
        "xing" -> xing
        "linkedin" -> linkedin
        "twitter" -> twitter
        "facebook" -> facebook
        "office" -> office
        "education" -> education
        "interests" -> interests
        "projects" -> projects
        "expertise" -> expertise
        "about" -> about
        "birthday" -> birthday
        else -> customProperty(key)
    }

    /** Icon shown next to a field that can be acted on (call, mail, map, web). */
    fun fieldIcon(key: String): Int? = when (key) {
        "phone", "mobile" -> android.R.drawable.ic_menu_call
        "email" -> android.R.drawable.ic_dialog_email
        "location", "office" -> android.R.drawable.ic_dialog_map
        "website", "xing", "linkedin", "twitter", "facebook" -> android.R.drawable.ic_menu_view
        else -> null
    }

    // Looks a key up in the customProperties JSON object. No column text, text that is not valid
    // JSON, a missing key and an empty value all give null.
    private fun customProperty(key: String): String? {
        val json = customProperties ?: return null
        return try {
            // optString turns a non-string value into its text form, so a number 3 comes back as
            // "3"; the empty default is then mapped to null by takeIf.
            org.json.JSONObject(json).optString(key, "").takeIf { it.isNotEmpty() }
        } catch (e: org.json.JSONException) {
            // Malformed JSON gives null here instead of an exception reaching the caller.
            null
        }
    }

    // No file descriptors are written, so the content flags are 0.
    override fun describeContents(): Int = 0

    // Writes every stored column in constructor order and skips the four @Ignore fields. This
    // order is the contract with CREATOR.createFromParcel, and the two must change together.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeLong(updatedId)
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeString(displayName)
        // Booleans are written as 1 or 0; the reader takes any non-zero int as true.
        dest.writeInt(if (active) 1 else 0)
        dest.writeInt(if (follow) 1 else 0)
        dest.writeString(email)
        dest.writeString(status)
        dest.writeString(company)
        dest.writeString(jobTitle)
        dest.writeString(department)
        dest.writeString(mobile)
        dest.writeString(phone)
        dest.writeString(location)
        dest.writeString(website)
        dest.writeString(languages)
        dest.writeString(homeTown)
        dest.writeString(skype)
        dest.writeString(xing)
        dest.writeString(linkedin)
        dest.writeString(twitter)
        dest.writeString(facebook)
        dest.writeString(office)
        dest.writeString(education)
        dest.writeString(interests)
        dest.writeString(projects)
        dest.writeString(expertise)
        dest.writeString(about)
        dest.writeString(displayNameInitials)
        dest.writeString(color)
        dest.writeString(avatar)
        dest.writeString(birthday)
        dest.writeInt(if (externalWorkspaceMember) 1 else 0)
        dest.writeString(slug)
        dest.writeInt(interactions)
        dest.writeString(customProperties)
        // cover is the last value written. A field added to the class must be written after it
        // here and read after cover in createFromParcel.
        dest.writeString(cover)
    }

    // The three markers are single shared instances with var fields, so changing a field on one
    // changes it for every holder. They are told apart by id: "", "group" and "unknown".
    companion object {
        /** Stands for "no contact" (unknown sender, signed out). */
        @JvmField
        val EMPTY = Contact("", 0L, displayName = "", displayNameInitials = "")

        /** Marker row for a group channel in contact lists. */
        @JvmField
        val GROUP_CONTACT = Contact("group", 0L, displayName = "", displayNameInitials = "")

        /** Stands for a mentioned contact that is not stored. */
        @JvmField
        val UNKNOWN_CONTACT = Contact("unknown", 0L, displayName = "", displayNameInitials = "")

        @JvmField
        val CREATOR = object : Parcelable.Creator<Contact> {
            // Kotlin evaluates named arguments in the order they are written, so this list sets
            // the read order and must match writeToParcel. displayName and displayNameInitials
            // fall back to an empty string because readString can return null.
            override fun createFromParcel(parcel: Parcel): Contact = Contact(
                id = parcel.readString() ?: "",
                updatedId = parcel.readLong(),
                firstName = parcel.readString(),
                lastName = parcel.readString(),
                displayName = parcel.readString() ?: "",
                active = parcel.readInt() != 0,
                follow = parcel.readInt() != 0,
                email = parcel.readString(),
                status = parcel.readString(),
                company = parcel.readString(),
                jobTitle = parcel.readString(),
                department = parcel.readString(),
                mobile = parcel.readString(),
                phone = parcel.readString(),
                location = parcel.readString(),
                website = parcel.readString(),
                languages = parcel.readString(),
                homeTown = parcel.readString(),
                skype = parcel.readString(),
                xing = parcel.readString(),
                linkedin = parcel.readString(),
                twitter = parcel.readString(),
                facebook = parcel.readString(),
                office = parcel.readString(),
                education = parcel.readString(),
                interests = parcel.readString(),
                projects = parcel.readString(),
                expertise = parcel.readString(),
                about = parcel.readString(),
                displayNameInitials = parcel.readString() ?: "",
                color = parcel.readString(),
                avatar = parcel.readString(),
                birthday = parcel.readString(),
                externalWorkspaceMember = parcel.readInt() != 0,
                slug = parcel.readString(),
                interactions = parcel.readInt(),
                customProperties = parcel.readString(),
                cover = parcel.readString(),
            )

            // Required by Parcelable.Creator; the array holds nulls until it is filled.
            override fun newArray(size: Int): Array<Contact?> = arrayOfNulls(size)
        }
    }
}
