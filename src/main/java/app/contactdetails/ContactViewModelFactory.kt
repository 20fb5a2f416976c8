/*
 * Koin definition lambda that builds a ContactDetailsViewModel, resolving each dependency from the
 * scope and picking schedulers, dispatchers and the section list adapter by named qualifier;
 * passed parameters are ignored.
 */
package app.contactdetails

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

val contactViewModelFactory = { scope: Scope, _: ParametersHolder ->
    ContactDetailsViewModel(
        contactIdOrSlug = scope.getOrNull<String>(named("contactId")) ?: "",
        errorHandler = scope.get(),
        channelsRepository = scope.get(),
        mainScheduler = scope.get(named("MainScheduler")),
        apiScheduler = scope.get(named("ApiScheduler")),
        dbDispatcher = scope.get(named("DbDispatcher")),
        apiDispatcher = scope.get(named("ApiDispatcher")),
        contactRepository = scope.get(),
        contactUtils = scope.get(),
        sharedPrefsStorage = scope.get(),
        translationProvider = scope.get(),
        featureManager = scope.get(),
        updateUserInteractor = scope.get(),
        sectionResponseAdapter = scope.get(named("JsonAdapterSectionResponseList")),
        contactsInteractor = scope.get(),
        invalidationTracker = scope.get(),
        translationsRepository = scope.get()
    )
}
