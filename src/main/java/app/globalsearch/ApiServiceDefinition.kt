package app.globalsearch

import app.repository.EntityListSource
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import globalsearch.GlobalSearchRepositoryImpl

/**
 * Declared to produce EntityListSource. The override narrows the return to
 * GlobalSearchRepositoryImpl, and callers still see only the interface.
 */
object ApiServiceDefinition : Function2<mk.b_2, jk.a_2, EntityListSource> {
    override fun invoke(scope: mk.b_2, it: jk.a_2): GlobalSearchRepositoryImpl = scope.run {
        val api: CoyoApiInterface = c(CoyoApiInterface::class, null, null)
        GlobalSearchRepositoryImpl(api)
    }
}
