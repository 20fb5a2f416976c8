package app.communities

import androidx.lifecycle.MutableLiveData
import com.quaranix.messenger.android.io.persistence.data.CommunityMember

// Posts the community's members; any failure goes to the view model's error handler.
suspend fun loadCommunityMembers(
    allCommunityMembers: MutableLiveData<List<CommunityMember>>,
    viewModel: CommunityDetailsViewModel,
    communityId: String
) {
    // On any failure the live data is never posted to and keeps its previous member list.
    try {
        val members = viewModel.communityRepository.getCommunityMembers(communityId)
        allCommunityMembers.postValue(members)
    } catch (exception: Exception) {
        viewModel.errorHandler.handle(exception)
    }
}
