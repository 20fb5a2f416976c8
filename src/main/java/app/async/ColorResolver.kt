package app.async

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import app.data.AppPreferences
import app.model.Contact
import androidx.core.content.ContextCompat
import com.quaranix.fruitcompany.engage.android.R

/**
 * Helper to parse color string into usable color value
 */
class ColorResolver(
        private val context: Context,
        private val storage: AppPreferences
) {

    /**
     * Parse a hex color string into a Color int.
     * @return the color int represented by the color string or a parsed default color
     */
    fun parseColorOrDefault(hexColorString: String?): Int {
        // Null, empty and unparsable strings all fall back to light_grey.
        return try {
            if (TextUtils.isEmpty(hexColorString)) {
                ContextCompat.getColor(context, R.color.light_grey)
            } else {
                Color.parseColor(hexColorString)
            }
        } catch (e: IllegalArgumentException) {
            ContextCompat.getColor(context, R.color.light_grey)
        }
    }

    fun containsCurrentUser(contacts: List<Contact>): Boolean {
        // A blank stored user id never matches, so contacts with blank ids are not taken as the
        // current user.
        return if (storage.getUserId().isBlank()) false else
            contacts.map(Contact::id).contains(storage.getUserId())
    }

    fun isCurrentUserContact(contact: Contact): Boolean {
        return isCurrentUserId(contact.id)
    }

    fun isCurrentUserId(userId: String?): Boolean {
        // Needs a non-null id and a non-blank stored id that equal each other.
        return userId != null && !storage.getUserId().isBlank() && userId == storage.getUserId()
    }
}
