package app.di

import globalsearch.WidgetRepositoryImpl
import jk.ParametersHolder
import kotlin.jvm.functions.Function2
import mk.Scope2
import sd.DimensionUtils
import ye.ApiDispatcher

/**
 * Arguments resolve by type in constructor order; only the ApiDispatcher needs a name qualifier,
 * so it must stay eighth.
 */
object ChannelRepositoryFactory : Function2<Scope2, ParametersHolder, Any?> {
    override fun invoke(scope: Scope2, p2: ParametersHolder): Any {
        return WidgetRepositoryImpl(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get<ApiDispatcher>(DimensionUtils.named("ApiDispatcher")),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
