/*
 * Declares an empty abstract Room DAO class with no members.
 */
package app.persistence.dao

import androidx.room.Dao

@Dao
abstract class BaseDao
