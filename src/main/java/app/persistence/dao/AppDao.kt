/*
 * Data access for app records (AppResponse): abstract queries load, watch and delete apps by id or
 * by sender. observeAppById and observeAppsBySender wrap the watch flows in distinctUntilChanged,
 * so a collector sees a value only when it differs by equals from the previous one.
 */
package app.persistence.dao

import app.persistence.BaseDao
import com.quaranix.messenger.android.io.model.receive.AppResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

abstract class AppDao : BaseDao<AppResponse>(1) {
    fun observeAppById(appId: String): Flow<AppResponse?> =
        watchApp(appId).distinctUntilChanged()

    fun observeAppsBySender(senderId: String): Flow<List<AppResponse>> =
        watchAppsBySender(senderId).distinctUntilChanged()

    abstract suspend fun deleteApp(appId: String)

    abstract fun watchAppsBySender(senderId: String): Flow<List<AppResponse>>

    abstract suspend fun loadAppsBySender(senderId: String): List<AppResponse>

    abstract suspend fun loadApp(appId: String): AppResponse?

    abstract fun watchApp(appId: String): Flow<AppResponse?>
}
