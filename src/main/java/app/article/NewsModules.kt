package app.article

import org.koin.dsl.module

val newsModule = module {
    // This String lives only as long as a FeedsContainerFragment scope.
    scope<FeedsContainerFragment> {
        scoped(definition = emptyStringProvider)
    }
}
