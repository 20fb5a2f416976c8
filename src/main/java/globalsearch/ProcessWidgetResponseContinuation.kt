/*
 * Walks each widget of a widget response, fetches or builds the data for its kind through the
 * repository, and pushes that data into the repository's flows or the contact DAO. After every
 * widget has been handled, it emits the original response to the collector. Failures in one widget
 * are mostly reported through the repository's error reporter so the loop can carry on.
 */
package globalsearch

import app.sync.getBodyLogged
import app.sync2.toContact
import com.quaranix.messenger.android.io.model.receive.PollWidgetOptionResponse
import com.quaranix.messenger.android.io.persistence.data.WidgetKind
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import kotlinx.coroutines.flow.FlowCollector
import app.homepage.model.Widget
import retrofit2.Response

// Loads the data behind each widget of the response, then emits the response itself.
internal suspend fun FlowCollector<Any?>.processWidgetResponse(
    response: Response<List<Widget>>,
    repository: WidgetRepositoryImpl
) {
    // A null body skips the loop entirely, but the response is still emitted below.
    response.body()?.forEach { dto ->
        when (dto.kind) {
            // Only IllegalStateException is caught here and in the similar branches, so any other
            // exception stops the loop and the final emit.
            WidgetKind.PRIMARY_LIST -> try {
                val list = repository.fetchPrimaryList(dto)
                // List results go through set and single results through add, in this branch and
                // the ones below.
                repository.primaryFlow.set(list)
            } catch (e: IllegalStateException) {
                repository.errorReporter.report(e)
            }
            WidgetKind.PRIMARY_SINGLE -> try {
                val single = repository.fetchPrimarySingle(dto)
                repository.primaryFlow.add(single)
            } catch (e: IllegalStateException) {
                repository.errorReporter.report(e)
            }
            WidgetKind.TEXT_AND_IMAGE -> try {
                // A null article adds nothing to wikiWidgets.
                repository.fetchWikiArticle(dto)?.let { repository.wikiWidgets.add(it) }
            } catch (e: IllegalStateException) {
                repository.errorReporter.report(e)
            }
            WidgetKind.WIDGET_LIST -> try {
                val list = repository.fetchWidgetList(dto)
                repository.wikiWidgets.set(list)
            } catch (e: IllegalStateException) {
                repository.errorReporter.report(e)
            }
            WidgetKind.ARTICLE_ITEMS -> try {
                val items = repository.fetchArticleItems(dto)
                repository.articleFlow.add(items)
            } catch (e: IllegalStateException) {
                repository.errorReporter.report(e)
            }
            WidgetKind.LATEST_FILES -> try {
                val files = repository.fetchLatestFiles(dto)
                repository.latestFlow.add(files)
            } catch (e: IllegalStateException) {
                repository.errorReporter.report(e)
            }
            WidgetKind.RELATED_USER -> {
                val settings = dto.settings as WidgetSettings.UserProfileWidgetSettings
                val id = settings.userId
                // The contact is only fetched when no local copy exists, so a duplicate user
                // widget causes no network call.
                if (repository.contactDao.findContact(id) == null) {
                    try {
                        val contactResponse = repository.api.getContact(id).body()
                        // A null body or null conversion leaves the DAO untouched.
                        contactResponse?.toContact()?.let { contact -> repository.contactDao.insertContact(contact) }
                    } catch (e: Exception) {
                        // This branch catches any Exception, not just IllegalStateException.
                        repository.errorReporter.report(e)
                    }
                }
            }
            WidgetKind.CHANNEL_MESSAGE_FEED -> repository.handleTypeFifteen(dto)
            WidgetKind.SINGLE_FILE -> {
                // The safe cast makes settings of another type skip the widget.
                val settings = dto.settings as? WidgetSettings.SingleFileWidgetSettings
                if (settings != null) {
                    val fileId = settings.fileId
                    val senderId = settings.senderId
                    val filesResponse = repository.api.fetchFileDetails(senderId, fileId)
                    // Unsuccessful responses are dropped without reporting.
                    if (filesResponse.isSuccessful) {
                        filesResponse.getBodyLogged()?.let { responses ->
                            val details = responses.toFileDetails()
                            val senderResponse = repository.api.fetchSenderItem(senderId)
                            val sender = senderResponse.body()
                            // A null sender body gives both sender and senderName as null.
                            val dd = details.copy(
                                sender = sender,
                                senderName = sender?.getDisplayName()
                            )
                            repository.fileDetailsFlow.add(dd)
                        }
                    }
                }
            }
            WidgetKind.CURATED_LIST -> try {
                val list = repository.fetchWidgetListNineteen(dto)
                repository.primaryFlow.set(list)
            } catch (e: IllegalStateException) {
                repository.errorReporter.report(e)
            }
            WidgetKind.POLL -> {
                val settings = dto.settings as? WidgetSettings.PollWidgetSettings
                if (settings != null) {
                    // Each option is converted with the widget title, so all answers share that
                    // title.
                    val answers = settings.options.map { pollResponse: PollWidgetOptionResponse -> pollResponse.toPollAnswer(dto.title) }
                    // The answers are stored before the poll is loaded and refreshed under the
                    // same title.
                    repository.pollFlow.set(answers)
                    repository.loadPoll(dto.title)
                    repository.refreshPollWidget(dto.title)
                }
            }
            else -> { }
        }
    }
    // The emit happens only after every widget branch has finished its side effects.
    emit(response)
}
