/*
 * Suspend lookup of one video preview record, aliased Detail, by id, with a nullable result.
 */
package app.persistence.dao

import app.persistence.BaseDao
import com.quaranix.messenger.android.io.persistence.data.VideoPreviewData as Detail

abstract class DetailDao : BaseDao<Detail>(1) {
    abstract suspend fun loadDetail(id: String?): Detail?
}
