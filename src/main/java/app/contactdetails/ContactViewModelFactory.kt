package app.contactdetails

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Koin definition that ignores its parameters; every dependency comes from the scope.
 */
val contactViewModelFactory = { scope: Scope, _: ParametersHolder ->
    ContactDetailsViewModel(
        contactId = scope.getOrNull<String>() ?: "",
        errorStateHandler = scope.get(),
        channelsRepository = scope.get(),
        uiScheduler = scope.get(named("MainScheduler")),
        ioScheduler = scope.get(named("ApiScheduler")),
        dbDispatcher = scope.get(named("DbDispatcher")),
        apiDispatcher = scope.get(named("ApiDispatcher")),
        contactRepository = scope.get(),
        colorResolver = scope.get(),
        appPreferences = scope.get(),
        contactDetailsRepository = scope.get(),
        featureManager = scope.get(),
        feedRepository = scope.get(),
        sectionListAdapter = scope.get(named("JsonAdapterSectionResponseList")),
        contactsInteractor = scope.get(),
        refreshSignals = scope.get(),
        translationsRepository = scope.get()
    )
}
