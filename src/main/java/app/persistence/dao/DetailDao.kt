package app.persistence.dao

import app.persistence.BaseDao
import l6.Detail

abstract class DetailDao : BaseDao(1) {
    abstract suspend fun loadDetail(id: String?): Detail?
}
