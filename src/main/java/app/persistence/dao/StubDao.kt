package app.persistence.dao

import app.persistence.BaseDao
import com.quaranix.messenger.android.io.persistence.data.TranslationsEntity

abstract class StubDao : BaseDao<TranslationsEntity>(1)
