package app.contacts.group

import app.model.Contact

/** A contact handed to the picker as already chosen (the "contacts" extra). */
typealias SelectedContact = Contact
