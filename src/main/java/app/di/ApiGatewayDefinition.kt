package app.di

import app.sync.SettingsManager
import com.quaranix.messenger.android.io.model.receive.SectionResponse
import com.squareup.moshi.JsonAdapter
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

/**
 * Two qualifiers must match their declarations: "ApiDispatcher" and
 * "JsonAdapterSectionResponseList".
 */
val ApiGatewayDefinition: Definition<SettingsManager> = {
SettingsManager(
        settingsV1Service = get(),
        settingsV2Service = get(),
        appPreferences = get(),
        analyticsTracker = get(),
        messageDispatcher = get(named("ApiDispatcher")),
        errorStateHandler = get(),
        adapter = get<JsonAdapter<List<SectionResponse>>>(named("JsonAdapterSectionResponseList"))

)
}
