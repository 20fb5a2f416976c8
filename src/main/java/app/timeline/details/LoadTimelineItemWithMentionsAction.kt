/*
 * Loads the contacts mentioned in a timeline item and in its share, then publishes them together
 * with the item as a new details state. The mention lookup runs on the default dispatcher. Its
 * result is stored in the shared reference before the state is built, so the caller can read the
 * same list afterwards.
 */
package app.timeline.details

import app.model.Contact
import app.model.TimelineItem
import app.article.extractMentions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.lifecycle.MutableLiveData
import kotlin.jvm.internal.Ref

class LoadTimelineItemWithMentionsAction(
    private val slugsRef: Ref.ObjectRef<List<Contact>?>,
    private val timelineItemLiveData: MutableLiveData<TimelineDetailsViewModel.TimelineDetailsState>,
    private val timelineItemWrapper: TimelineItem.Wrapper?,
    private val viewModel: TimelineDetailsViewModel
) {

    suspend operator fun invoke() {
        slugsRef.element = withContext(context = Dispatchers.Default) {
            LoadMentionSlugsAction(
                wrapper = timelineItemWrapper,
                viewModel = viewModel
            ).invoke()
        }

        // Setting value directly requires the main thread, so invoke must be called from a
        // main-thread coroutine.
        timelineItemLiveData.value = TimelineDetailsViewModel.TimelineDetailsState(
            timeLineItemWrapper = timelineItemWrapper,
            contacts = slugsRef.element
        )
    }

    private class LoadMentionSlugsAction(
        private val wrapper: TimelineItem.Wrapper?,
        private val viewModel: TimelineDetailsViewModel
    ) {

        operator fun invoke(): List<Contact> {
            // The mentions are in the texts of the post and of its share; a null text becomes the
            // word "null", which mentions nothing.
            var slugs = listOf<String?>(
                wrapper?.item?.data?.text, wrapper?.item?.relevantShare?.data?.text
            ).joinToString(" ")

            val mentions = extractMentions(slugs)

            // A null result from the DAO becomes an empty list.
            return viewModel.contactRepository.contactDao.getBySlugsOrIds(mentions)
                ?: emptyList<Contact>()
        }
    }
}
