/*
 * Builds a cold stream of states for one wiki article: a bare loading state, then a loading state
 * carrying the locally stored article, then the outcome of a network request. The network flow
 * runs on the repository dispatcher, and each response passes through a chain of nested
 * collectors. On success the stored database row is streamed as success results; on failure the
 * same row is streamed as error results that carry the response message. Every state after the
 * network request is read from the DAO, not from the response body.
 */
package app.wiki

import app.repository.Resource
import app.repository.Resource.ErrorResult
import app.repository.Resource.LoadingResult
import app.repository.Resource.SuccessResult
import com.quaranix.messenger.android.io.network.UnsuccessfulRequestException
import com.quaranix.messenger.android.io.persistence.data.WikiArticle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import retrofit2.Response

class ArticleDetailsFlow(
    private val repository: WikiAppRepository,
    private val articleId: String,
    private val appId: String,
    private val sourceId: String,
    private val languageTag: String
) {
    /**
     * Each collection restarts from the first loading state. If the DAO flow completes without
     * emitting, first() throws NoSuchElementException and no network request is made.
     */
    fun details(): Flow<Resource<WikiArticle>> {
        return flow {
            emit(LoadingResult())
            // Only the first value is taken, so this snapshot does not follow later database
            // changes.
            val cached = repository.wikiArticleDao // wiki article dao
                .flowArticle(articleId)
                .distinctUntilChanged()
                .first()
            emit(LoadingResult(cached))

            // flowOn moves only the network flow to the repository dispatcher. The collector still
            // runs in this flow's context, so its emits into this@flow keep the flow context
            // rules.
            flow(ArticleNetworkFlow(repository, sourceId, languageTag, appId))
                .flowOn(repository.dispatcher)
                .collect(
                    ResponseHandlerCollector(
                        this@flow,
                        repository,
                        articleId
                    )
                )
        }
    }

    /**
     * Routes each network response. Successful ones go on to the body check. Others are reported
     * to the error handler and replaced by the stored article, wrapped as errors.
     */
    private class ResponseHandlerCollector(
        private val downstream: FlowCollector<Resource<WikiArticle>>,
        private val repository: WikiAppRepository,
        private val articleId: String
    ) : FlowCollector<Response<WikiArticle>> {

        override suspend fun emit(response: Response<WikiArticle>) {
            if (response.isSuccessful) {
                flow {
                    emit(response)
                }
                    .collect(ResponseCollector(response, downstream, repository, articleId))
            } else {
                val error = response.message()
                repository.errorHandler.handle(UnsuccessfulRequestException)
                val originalArticleFlow = repository.wikiArticleDao // wikiArticleDao
                    .flowArticle(articleId)
                    .distinctUntilChanged()
                // emitAll suspends until the DAO flow completes, so each distinct change to the
                // stored article yields another error result until then.
                downstream.emitAll(ErrorArticleFlow(originalArticleFlow, response))
            }
        }
    }


    /**
     * Ignores the value it collects and reads the response it was built with. A successful
     * response whose body is null adds no further state.
     */
    private class ResponseCollector(
        private val response: Response<WikiArticle>,
        private val downstream: FlowCollector<Resource<WikiArticle>>,
        private val repository: WikiAppRepository,
        private val articleId: String,
    ) : FlowCollector<Response<WikiArticle>> {
        override suspend fun emit(value: Response<WikiArticle>) {
            response
                .body()?.let { article ->

                    flow<WikiArticle> {
                        emit(article)
                    }
                        .collect(DistinctEmitter(downstream, repository, articleId))
                }
        }
    }

    /**
     * The article passed to emit is not forwarded. Instead, the stored row for articleId is
     * streamed, and each distinct change becomes a SuccessResult for as long as the DAO flow runs.
     */
    private class DistinctEmitter(
        private val downstream: FlowCollector<Resource<WikiArticle>>,
        private val repository: WikiAppRepository,
        private val articleId: String,
    ) : FlowCollector<WikiArticle> {
        override suspend fun emit(value: WikiArticle) {
            downstream
                .emitAll(
                    ArticleFlowWrapper(
                        repository.wikiArticleDao
                            .flowArticle(articleId)
                            .distinctUntilChanged(),
                    ),
                )
        }

        private class ArticleFlowWrapper(
            private val upstream: Flow<WikiArticle>,
        ) : Flow<SuccessResult<WikiArticle>> {
            override suspend fun collect(
                collector: FlowCollector<SuccessResult<WikiArticle>>,
            ) {
                upstream.collect(EmitArticleCollector(collector))
            }

            private class EmitArticleCollector(
                private val downstream: FlowCollector<SuccessResult<WikiArticle>>,
            ) : FlowCollector<WikiArticle> {
                override suspend fun emit(value: WikiArticle) {
                    downstream.emit(SuccessResult(value))
                }
            }
        }
    }

    private class ErrorArticleFlow(
        private val upstream: Flow<WikiArticle>,
        private val response: Response<WikiArticle>,
    ) : Flow<ErrorResult<WikiArticle>> {
        /**
         * Wraps each stored article from upstream in an ErrorResult as it arrives, rather than
         * collecting the articles first.
         */
        override suspend fun collect(collector: FlowCollector<ErrorResult<WikiArticle>>) {
            upstream.collect(ErrorMessageCollector(collector, response))
        }

        private class ErrorMessageCollector(
            private val downstream: FlowCollector<ErrorResult<WikiArticle>>,
            private val response: Response<WikiArticle>,
        ) : FlowCollector<WikiArticle> {

            override suspend fun emit(value: WikiArticle) {

                val error = response
                    .message()

                // The message is read on every emission, and each emission gets a new IOException
                // paired with the current stored article.
                downstream.emit(ErrorResult(java.io.IOException(error), value))
            }
        }

    }
}
