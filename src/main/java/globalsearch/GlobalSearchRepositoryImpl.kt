/*
 * Turns a search query into a flow of resource states for grouped global search. It emits a
 * loading state first, then either the mapped groups or an error. A single network call runs on
 * the IO dispatcher. The response's aggregation list decides which groups appear and in what
 * order, while its grouped payload supplies each group's items. Unknown or unsupported aggregation
 * keys are dropped, and missing item lists become empty lists.
 */
package globalsearch

import androidx.paging.PagedList
import app.mapper.SearchResultMapper
import app.repository.EntityListSource
import app.repository.Resource
import app.repository.Resource.ErrorResult
import app.repository.Resource.LoadingResult
import app.repository.Resource.SuccessResult
import app.globalsearch.model.SearchGroup
import app.globalsearch.model.SearchGroupType
import search.SearchResultItems
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class GlobalSearchRepositoryImpl(val coyoApiInterface: CoyoApiInterface) : EntityListSource {

    /**
     * Pages hold 10 items, the next page is requested 10 items before the end, and the first load
     * asks for 10 * 3 = 30 items. There are no placeholders and no limit on how many loaded items
     * are kept.
     */
    private val lazy : PagedList.Config = PagedList.Config.Builder()
        .setPageSize(10)
        .setPrefetchDistance(10)
        .setEnablePlaceholders(false)
        .setInitialLoadSizeHint((10 * 3))
        .setMaxSize(Int.MAX_VALUE)
        .build()


    /**
     * The flow is cold: the request is sent only when the flow is collected, and each new
     * collection sends it again.
     */
    override suspend fun loadListFlow(query: String) : Flow<Resource<List<Any>?>> {
        // Because of flowOn(Dispatchers.IO), this builder block, including the network call, runs
        // on the IO dispatcher, while the collector receives the emissions in its own context.
        return flow<Resource<List<Any>?>> {
            emit(LoadingResult())

            // Only IOException is turned into an ErrorResult. Any other exception from the call
            // reaches the collector.
            val response = try {
                coyoApiInterface.getGroupedGlobalSearchResult(query)
            } catch (e: java.io.IOException) {
                emit(ErrorResult(e))
                // Returning here ends the flow right after the error, so no SuccessResult follows.
                return@flow
            }

            // A non-successful HTTP status does not throw. It becomes an ErrorResult carrying the
            // response message.
            if(response.isSuccessful) {

                // A null body or a null aggregation list yields an empty success list, not an
                // error. Groups keep the order of the aggregation entries.
                val result = response.body()?.let { globalSearchGroupedResultResponse ->

                    globalSearchGroupedResultResponse.aggregations.type?.map { typeResponse ->
                        val type =
                            SearchGroupType.values().firstOrNull { it.key == typeResponse.key }
                        // Aggregation types without a known group are skipped
                        if (type == null || type == SearchGroupType.UNSUPPORTED) {
                            // Skipped entries are removed by filterNotNull below, so with three
                            // aggregations of which one is unknown, two groups are emitted.
                            null
                        } else {
                            // totalHits comes from the aggregation count, not from the size of the
                            // mapped list, so the two can differ.
                            SearchGroup(
                                searchGroupType = type,
                                totalHits = typeResponse.count,
                                results = globalSearchGroupedResultResponse.groups.let { groups ->
                                    when (type) {
                                        // Missing optional fields fall back to defaults: fileId
                                        // comes from the target's parentId or is empty, and
                                        // timeStamp is 0 when modified is null.
                                        SearchGroupType.FILE -> groups.file?.map {
                                            SearchResultItems.FileItem(
                                                id = it.id,
                                                fileId = it.target?.params?.parentId ?: "",
                                                senderId = it.sender.id,
                                                displayName = it.displayName,
                                                timeStamp = it.modified ?: 0,
                                                senderName = it.sender.displayName ?: ""
                                            )
                                        }

                                        // Site and blog entries are mapped the same way. Their
                                        // siteId is read from the target's senderId parameter.
                                        SearchGroupType.SITE -> groups.wikiArticle?.map {
                                            SearchResultItems.WikiArticle(
                                                displayName = it.displayName,
                                                senderName = it.sender.displayName ?: "",
                                                timeStamp = it.modified ?: 0,
                                                appId = it.target?.params?.appId ?: "",
                                                siteId = it.target?.params?.senderId ?: "",
                                                wikiArticleId = it.id
                                            )
                                        }

                                        SearchGroupType.BLOG -> groups.blogArticle?.map {
                                            SearchResultItems.BlogArticle(
                                                displayName = it.displayName,
                                                senderName = it.sender.displayName ?: "",
                                                timeStamp = it.modified ?: 0,
                                                appId = it.target?.params?.appId ?: "",
                                                siteId = it.target?.params?.senderId ?: "",
                                                blogArticleId = it.id
                                            )
                                        }

                                        // Timeline items carry no sender name, and appId is filled
                                        // from the excerpt as it stands.
                                        SearchGroupType.TIMELINE -> groups.timelineItem?.map {
                                            SearchResultItems.TimelineItem(
                                                id = it.id,
                                                senderId = it.sender.id,
                                                displayName = it.displayName,
                                                timeStamp = it.modified ?: 0,
                                                appId = it.excerpt
                                            )
                                        }

                                        // Communities and pages go through the shared mapper,
                                        // which receives a type string with each item.
                                        SearchGroupType.GROUPS -> groups.communities?.map {
                                            SearchResultMapper.toResultItem(it, "workspace")
                                        }

                                        SearchGroupType.USERS -> groups.page?.map {
                                            SearchResultMapper.toResultItem(it, "page")
                                        }

                                        else -> null
                                    } ?: listOf()
                                }
                            )
                        }
                    }?.filterNotNull()
                } ?: listOf()
                // Success is emitted even when the list is empty.
                emit(SuccessResult(result))
            } else {
                emit(ErrorResult(java.io.IOException(response.message())))
            }
        }.flowOn(Dispatchers.IO)

    }

}
