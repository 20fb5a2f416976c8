package scroll

import app.list.ContactList

/** Scrolls the handler's list back to its first row once the new [contacts] are shown. */
class ScrollToFirstRunnable(private val contacts: ContactList<*>, private val handler: ListScrollHandler) : Runnable {
    override fun run() {
        if (contacts.isNotEmpty()) handler.recyclerView.scrollToPosition(0)
    }
}
