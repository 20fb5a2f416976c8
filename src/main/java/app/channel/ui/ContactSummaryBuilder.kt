package app.channel.ui

import app.model.Contact

/**
 * Builds human-readable summary text for a list of contacts.
 *
 * Formatting rules:
 * - Names are separated by ", "
 * - If some contacts are filtered out, a ", +N" suffix is appended
 */
class ContactSummaryBuilder {
    fun summarizeContacts(subList: List<Contact>, allContacts: List<Contact>): String {
        // Hidden is the size difference, e.g. 2 of 5 gives "A, B, +3", and an empty subList gives
        // ", +3".
        val hidden = allContacts.size - subList.size
        val hiddenSuffix = if (hidden != 0) ", +$hidden" else ""
        return subList.joinToString(", ") { it.name } + hiddenSuffix
    }
}
