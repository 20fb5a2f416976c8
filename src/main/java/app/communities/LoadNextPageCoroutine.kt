package app.communities

import kotlinx.coroutines.CoroutineScope

// Loads the next page, using the number of locally stored communities as offset
val CommunitiesListViewModel.loadNextPage: suspend CoroutineScope.() -> Unit
    get() = { repository.loadNextPage(offset = repository.provideCommunityDao.countCommunities(localType), type = localType) }
