/*
 * Data access for channel member rows: counts per sender, listing and deleting by channel, and
 * save, which upserts the entry and returns the object it was given.
 */
package app.persistence.dao

import app.model.MemberEntry
import app.persistence.BaseDao

abstract class CountDao : BaseDao<MemberEntry>(1) {
    abstract fun latestMessages(senderId: String?): Int

    abstract fun countForSender(senderId: String?): Int

    /** Removes every member row of the channel. */
    abstract fun deleteByChannel(channelId: String)

    abstract fun listByChannel(channelId: String): List<MemberEntry>

    open fun save(member: MemberEntry): MemberEntry {
        upsert(member)
        return member
    }
}
