/*
 * Koin module that provides the empty-string definition inside FeedsContainerFragment's scope.
 */
package app.article

import org.koin.dsl.module

object NewsModules {
val newsModule = module {
    scope<FeedsContainerFragment> {
        scoped(definition = emptyStringProvider)
    }
}
}
