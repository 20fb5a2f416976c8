package app.persistence.dao

import app.persistence.BaseDao
import l6.User

abstract class UserDao : BaseDao(1) {
    abstract fun getUser(id: String?): User?
}
