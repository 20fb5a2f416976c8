/*
 * Builds a SettingsManager from the API interfaces, preferences storage, Firebase data service and
 * error handler, and takes the dispatcher and section list adapter from named bindings.
 */
package app.di

import app.sync.SettingsManager
import com.quaranix.messenger.android.io.model.receive.SectionResponse
import com.squareup.moshi.JsonAdapter
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

internal val ApiGatewayDefinition: Definition<SettingsManager> = {
SettingsManager(
        apiInterface = get(),
        onboardApiInterface = get(),
        sharedPrefsStorage = get(),
        coyoFirebaseDataService = get(),
        dispatcher = get(named("ApiDispatcher")),
        errorHandler = get(),
        sectionResponseAdapter = get<JsonAdapter<List<SectionResponse?>>>(named("JsonAdapterSectionResponseList"))

)
}
