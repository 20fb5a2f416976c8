/*
 * Lookup of a new-colleague record, aliased User, by id, with a nullable result.
 */
package app.persistence.dao

import app.persistence.BaseDao
import com.quaranix.messenger.android.io.persistence.data.NewColleague as User

abstract class UserDao : BaseDao<User>(1) {
    abstract fun getUser(id: String?): User?
}
