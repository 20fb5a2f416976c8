package app.contacts.group;

/** Constants of the group contact selection. */
public final class GroupContactsConstants {
    /** The page size the contact selection loads (ContactSelectFragment's paging). */
    public static final int LIMIT = 50;

    private GroupContactsConstants() {
    }
}
