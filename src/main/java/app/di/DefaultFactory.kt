package app.di

import app.async.DefaultValueProvider
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

/**
 * Creates a new DefaultValueProvider on each call; it needs nothing from scope.
 */
object DefaultFactory : Function2<Scope, ParametersHolder, Any?> {

    override fun invoke(scope: Scope, p2: ParametersHolder): Any {
        return DefaultValueProvider()
    }
}
