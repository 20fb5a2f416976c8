/*
 * Loads one community by id or slug and mirrors its database copy into live data. The member list
 * and the membership visibility flag are derived from that copy. A repository load starts at
 * construction, but the screen reads its data from the DAO observation; a failed load posts FINISH
 * to finishEvent. Join, leave and visit tracking run as coroutines on the injected context plus a
 * job that onCleared cancels. Join and leave pass their errors to errorHandler.
 */
package app.communities

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations.switchMap
import app.analytics.BaseViewModel
import app.analytics.FeatureManager
import app.config.ErrorStateHandler
import app.async.SingleLiveEvent
import app.repository.AnalyticsEventRepository
import app.repository.CommunityRepository
import app.repository.TranslationsRepository
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsAction
import com.quaranix.messenger.android.io.model.send.AnalyticsEventType
import com.quaranix.messenger.android.io.persistence.data.Community
import com.quaranix.messenger.android.io.persistence.data.CommunityMember
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class CommunityDetailsViewModel(
        private val featureManager: FeatureManager,
        val communityRepository: CommunityRepository,
        private val analyticsEventRepository: AnalyticsEventRepository,
        private val coroutineCtx: CoroutineContext,
        val errorHandler: ErrorStateHandler,
        communityIdOrSlug: String,
        private val translationsRepository: TranslationsRepository) :
        BaseViewModel(translationsRepository), CoroutineScope {

    /**
     * Parent of every coroutine launched here, joined to the injected context by coroutineContext.
     */
    private var job: CompletableJob = Job()
    val communityDetails: MutableLiveData<Community?> = MutableLiveData()
    /**
     * The database observation added below reaches this mediator, and through it communityDetails,
     * only while the mediator has an active observer, because MediatorLiveData listens to its
     * sources only then.
     */
    val communityDetailsMediator = MediatorLiveData<Community?>()
    val communityMembers: LiveData<List<CommunityMember>>
    val membershipVisible: LiveData<Boolean>

    val isLoading: MutableLiveData<Boolean> = MutableLiveData()


    val finishEvent = SingleLiveEvent<TimelineDetailsAction>()
    val leaveErrorEvent = SingleLiveEvent<CommunityRepository.CommunityStateHolder>()
    val leaveRequiredAdminError: LiveData<String>
    val cancelRequestButtonText: LiveData<String>


    init {
        val community = communityRepository.communityDao.observeCommunity(communityIdOrSlug)
        // Each new communityDetails value starts a fresh member fetch into a new LiveData. A null
        // value yields a LiveData that never emits, and a failed fetch reports the error and
        // leaves it without a value.
        communityMembers = switchMap(communityDetails) { details ->
            val liveData = MutableLiveData<List<CommunityMember>>()
            if (details != null) {
                launch {
                    try {
                        liveData.postValue(communityRepository.getMembers(communityIdOrSlug))
                    } catch (exception: Exception) {
                        errorHandler.handle(exception)
                    }
                }
            }
            liveData
        }
        membershipVisible = switchMap(communityDetails) {
            val liveData = MutableLiveData<Boolean>()
            val isParticipant = it?.isParticipant ?: false
            // Example: a non-participant gives true; a participant owner gives false; a
            // participant who is neither owner nor only admin gives true. A null community counts
            // as a non-participant, so the !! is never reached.
            liveData.postValue(!isParticipant || (!it?.isOwner!! && !it.isOnlyAdmin))

            liveData
        }
        // Cleared only on success; the failure path posts FINISH instead.
        isLoading.postValue(true)
        launch {
            try {
                communityRepository.loadCommunityByIdOrSlug(communityIdOrSlug)
                isLoading.postValue(false)
            } catch (exception: Exception) {
                errorHandler.handle(exception)
                finishEvent.postValue(TimelineDetailsAction.FINISH)
            }
        }

        // Only forward a missing community once one has been known before.
        communityDetailsMediator.addSource(community) { dbCommunity ->
            if (dbCommunity != null || communityDetailsMediator.value != null) {
                communityDetailsMediator.postValue(dbCommunity)
                // communityDetails feeds members, membership visibility and the visit tracking.
                communityDetails.postValue(dbCommunity)
            }
        }
        getStringLive(R.string.shared_no_permission_subtitle)
        leaveRequiredAdminError = getStringLive(R.string.community_leave_required_one_admin_error)
        cancelRequestButtonText = getStringLive(R.string.community_cancel_request_button)
    }

    override val coroutineContext: CoroutineContext
        get() = coroutineCtx + job

    override fun onCleared() {
        super.onCleared()
        // After this, launches from later calls such as joinCommunity are cancelled at once,
        // because their parent job is already cancelled.
        job.cancel()
    }

    fun joinCommunity(community: Community) {
        launch {
            try {
                this@CommunityDetailsViewModel.communityRepository.join(community)
            } catch (exception: Exception) {
                errorHandler.handle(exception)
            }
        }
    }

    fun toggleMembership(community: Community) {
        // The direction depends on the isMember flag of the passed object, not on the latest
        // database copy.
        if (community.isMember) leaveCommunity(community) else joinCommunity(community)
    }

    fun leaveCommunity(community: Community) {
        launch {
            try {
                val result = communityRepository.leave(community)
                // RequiredAdmin goes to the view as leaveErrorEvent. Otherwise, leaving a
                // community that is not open finishes the screen, while leaving an open one keeps
                // it showing.
                if (result == CommunityRepository.CommunityStateHolder.RequiredAdmin) {
                    leaveErrorEvent.postValue(result)

                } else if (!community.isOpen) {
                    finishEvent.postValue(TimelineDetailsAction.FINISH)
                }
            } catch (exception: Exception) {
                errorHandler.handle(exception)
            }
        }
    }

    fun trackCommunityAsVisited() {
        launch {
            // The id is read when the coroutine runs; before any community has arrived it is null
            // and no event is sent.
            communityDetails.value?.id?.let { id ->
                analyticsEventRepository.sendAnalyticsEvent(id, AnalyticsEventType.WORKSPACE)
            }
        }
    }
}
