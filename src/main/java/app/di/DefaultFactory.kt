package app.di

import app.async.DefaultValueProvider
import jk.ParametersHolder
import kotlin.jvm.functions.Function2
import mk.Scope2

/**
 * Creates a new DefaultValueProvider on each call; it needs nothing from scope.
 */
object DefaultFactory : Function2<Scope2, ParametersHolder, Any?> {

    override fun invoke(scope: Scope2, p2: ParametersHolder): Any {
        return DefaultValueProvider()
    }
}
