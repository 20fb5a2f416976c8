package app.mentions

import android.text.Editable
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.Contact
import app.ui.TextWatcherAdapter
import autocomplete.AutocompletePopup
import autocomplete.PopupClickProvider
import com.quaranix.messenger.android.feature.contactlist.ContactsAdapter

/**
 * Joins the @mention [presenter] to a message field: a word typed after "@" is its query and the matching contacts
 * are listed in a popup under the field; a picked contact replaces the "@word" with "@<slug> ".
 */
class MentionAutocomplete(val presenter: ContactPresenter, val input: EditText) : TextWatcherAdapter(), AutocompletePopup.Callback {

    val popup = AutocompletePopup(input, this)

    /** The popup's list of matching contacts. */
    val list = RecyclerView(input.context).apply { layoutManager = LinearLayoutManager(context) }

    /** Where the "@word" being completed starts and ends in the field's text. */
    private var mention = IntRange.EMPTY

    init {
        val picked = object : ContactsAdapter.ContactSelectionListener {
            override fun onContactSelected(contact: Contact) = presenter.onResult(contact)
        }
        presenter.adapter = ContactsAdapter(picked, input.context, presenter.imageLoader)
        list.adapter = presenter.adapter
        presenter.clickProvider = PopupClickProvider(popup)
        input.addTextChangedListener(this)
    }

    override fun afterTextChanged(s: Editable?) {
        if (popup.blocked || s == null) return
        val end = input.selectionEnd.takeIf { it > 0 } ?: s.length
        val at = s.lastIndexOf('@', end - 1)
        val word = if (at < 0) null else s.subSequence(at + 1, end)
        if (word == null || (at > 0 && !s[at - 1].isWhitespace()) || word.any { it.isWhitespace() }) {
            mention = IntRange.EMPTY
            popup.dismiss()
            return
        }
        mention = at until end
        presenter.onQuery(word)
        popup.show(list)
    }

    override fun onItemClicked(editable: Editable, item: Any?): Boolean {
        val contact = item as? Contact ?: return false
        if (mention.isEmpty()) return false
        editable.replace(mention.first, mention.last + 1, "@${contact.slug ?: contact.id} ")
        mention = IntRange.EMPTY
        return true
    }
}
