package app.timeline.details

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin scoped definition that provides an empty String.
 */
internal val EmptyStringDefinition: Function2<Scope, ParametersHolder, String> =
    { _, _ ->

        ""
    }
