package app.persistence.dao

import app.model.Sender
import app.persistence.BaseDao

/** The senders (authors of comments, posts and articles) of the memory database, table `sender`. */
abstract class StubAltDao : BaseDao<Sender>(1) {

    /** The stored sender [id], null when there is none. */
    abstract fun findSender(id: String?): Sender?
}
