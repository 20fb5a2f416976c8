package app.apps

import com.quaranix.messenger.android.io.api.CoyoApiInterface

/** The composer's remote source built from the API alone (ApiClientFactory): failures are not reported. */
class AppsApiClient(api: CoyoApiInterface) : ChatRemoteSource(api)
