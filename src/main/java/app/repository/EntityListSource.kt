/*
 * Loads one page of items for a cursor as a flow of Resource results.
 */
package app.repository

import kotlinx.coroutines.flow.Flow

interface EntityListSource {
    suspend fun loadListFlow(cursor: String): Flow<Resource<List<Any>?>>
}
