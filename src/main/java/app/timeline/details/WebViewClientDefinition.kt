package app.timeline.details

import android.webkit.WebViewClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin factory definition for a plain Android WebViewClient.
 */
internal val WebViewClientDefinition: Function2<Scope, ParametersHolder, WebViewClient> =
    { _, _ ->

        WebViewClient()
    }
