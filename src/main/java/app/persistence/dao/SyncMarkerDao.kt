/*
 * Sync position markers: clearMarkers, which the login WebView client calls on a user change, and
 * a nullable lookup by key.
 */
package app.persistence.dao

import app.persistence.BaseDao
import app.sync.model.SyncPosition

abstract class SyncMarkerDao : BaseDao<SyncPosition>(1) {
    abstract fun clearMarkers()

    abstract fun findMarker(key: String?): SyncPosition?
}
