/*
 * Forwards each flow emission, cast to a grouped Resource, into the view model's searchGrouped
 * LiveData through postValue.
 */
package app.globalsearch

import app.repository.Resource
import kotlinx.coroutines.flow.FlowCollector

class SearchResultCollector constructor(
    private val vm: GlobalSearchViewModel,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val resource = value as Resource<List<Any>>?
        vm.searchGrouped.postValue(resource)
    }
}
