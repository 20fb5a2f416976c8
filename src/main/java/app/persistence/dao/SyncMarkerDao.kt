package app.persistence.dao

import app.persistence.BaseDao
import l6.SyncPosition

abstract class SyncMarkerDao : BaseDao(1) {
    abstract fun clearMarkers()

    abstract fun findMarker(key: String?): SyncPosition?
}
