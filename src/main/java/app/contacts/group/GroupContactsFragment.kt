package app.contacts.group

/** The contact selection of a group chat: the selected contacts become the group's members. */
abstract class GroupContactsFragment : ContactSelectFragment() {
    companion object {
        const val INITIAL_STATE = 0
    }
}
