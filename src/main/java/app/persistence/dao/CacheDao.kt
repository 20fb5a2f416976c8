package app.persistence.dao

import app.persistence.BaseDao

abstract class CacheDao : BaseDao(1) {
    abstract fun clearCache(sync_position: String?)
}
