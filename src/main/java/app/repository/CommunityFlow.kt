package app.repository

import app.apps.SenderRepository.Companion.toSender
import app.model.Sender
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.Continuation
import kotlin.coroutines.cancellation.CancellationException

/**
 * Emits the community [idOrSlug] as a sender, loaded from the server (which also stores it); a failed load is
 * reported and emits nothing. No repository or a blank id emits nothing either.
 */
class CommunityFlow(
    continuation: Continuation<*>?,
    private val repository: CommunityRepository?,
    private val idOrSlug: String,
    private val communityId: String
) : suspend (FlowCollector<Sender?>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Sender?>) {
        if (repository == null || idOrSlug.isBlank()) return
        val community = try {
            repository.loadCommunityByIdOrSlug(idOrSlug)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            repository.errorHandler.handle(e)
            return
        }
        collector.emit(community.toSender().let { if (it.id.isEmpty()) it.copy(id = communityId) else it })
    }
}
