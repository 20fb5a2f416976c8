package selection

import app.model.Contact

/** The contact picker's selection, under the name its providers use. */
typealias ContactSelectionState = app.list.ContactSelectionState<Contact>
