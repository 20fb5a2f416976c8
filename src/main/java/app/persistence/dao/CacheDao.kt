/*
 * Declares a single operation on message sync markers: clearing by sync position.
 */
package app.persistence.dao

import app.persistence.BaseDao
import com.quaranix.messenger.android.io.persistence.data.MessagesSyncMarker

abstract class CacheDao : BaseDao<MessagesSyncMarker>(1) {
    abstract fun clearCache(sync_position: String?)
}
