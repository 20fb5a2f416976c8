package app.globalsearch

import androidx.appcompat.widget.v_2
import app.repository.EntityListSource
import com.quaranix.messenger.android.feature.globalsearch.GlobalSearchActivity
import w8.n5_2

object GlobalSearchModules {

    val globalSearchModule: ik.a_2 = hj.j_2.c(false, false, GlobalSearchModuleDefinition, 3)

    /**
     * Registers the activity scope, then the fragment scope with its view model and adapter, then
     * one module-level EntityListSource.
     */
    object GlobalSearchModuleDefinition : Function1<ik.a_2, Unit> {
        override fun invoke(module: ik.a_2) {
            // Activity scope is declared without definitions
            val searchActivityQualifier = kk.c_2(GlobalSearchActivity::class)
            v_2(searchActivityQualifier, module.f)
            // The fragment scope qualifier is added the same way, but only after both of its
            // definitions are attached.
            module.e.add(searchActivityQualifier)

            val searchFragmentQualifier = kk.c_2(GlobalSearchFragment::class)
            val searchFragmentScope = v_2(searchFragmentQualifier, module.f)

            // The view model uses Factory and the adapter uses Single. Both are tied to the
            // GlobalSearchFragment scope.
            val viewModelDefinition = fk.a_2(
                searchFragmentScope.n as kk.a_2,
                GlobalSearchViewModel::class,
                null,
                GlobalSearchViewModelDefinition,
                fk.c_2.Factory,
                emptyList(),
                fk.d_2(false, false, false, 4),
                null,
                128
            )
            n5_2.a(searchFragmentScope.o as HashSet<fk.a_2<*>>, viewModelDefinition)
            sd.a_2.k(viewModelDefinition)

            val adapterDefinition = fk.a_2(
                searchFragmentScope.n as kk.a_2,
                SearchResultsAdapter::class,
                null,
                ScopedViewModelDefinition,
                fk.c_2.Single,
                emptyList(),
                fk.d_2(false, false, false, 4),
                null,
                128
            )
            n5_2.a(searchFragmentScope.o as HashSet<fk.a_2<*>>, adapterDefinition)
            module.e.add(searchFragmentQualifier)

            // Unlike the scoped definitions, this one takes its options from module.a and is
            // stored on module.f directly.
            val repositoryOptions = module.a(false, false)
            val repositoryDefinition = fk.a_2(
                module.c,
                EntityListSource::class,
                null,
                ApiServiceDefinition,
                fk.c_2.Single,
                emptyList(),
                repositoryOptions,
                null,
                128
            )
            n5_2.a(module.f, repositoryDefinition)
        }
    }
}
