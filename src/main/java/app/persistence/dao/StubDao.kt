package app.persistence.dao

import app.persistence.BaseDao
import com.quaranix.messenger.android.io.persistence.data.TranslationsEntity

abstract class StubDao : BaseDao<TranslationsEntity>(1) {
    /** Every stored custom translation, by key (the resource entry name). */
    open fun loadAll(): Map<String, String> = emptyMap()
}
