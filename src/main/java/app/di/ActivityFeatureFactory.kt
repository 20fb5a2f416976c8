/*
 * Builds a Navigator for the BaseActivity passed as the first call parameter, adding the
 * "CacheDirectory"-qualified value and three more dependencies resolved by type from the Koin
 * scope.
 */
package app.di

import app.activity.BaseActivity
import com.quaranix.messenger.android.feature.Navigator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object ActivityFeatureFactory : Function2<Scope, ParametersHolder, Navigator> {
    override fun invoke(scope2: Scope, it: ParametersHolder): Navigator {
        val (activity: BaseActivity) = it
        return Navigator(
            activity,
            scope2.get(qualifier = named("CacheDirectory")),
            scope2.get(),
            scope2.get(),
            scope2.get()
        )
    }
}
