package app.timeline.details

import android.webkit.WebChromeClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin factory definition for a plain Android WebChromeClient.
 */
internal val WebChromeClientDefinition: Function2<Scope, ParametersHolder, WebChromeClient> =
    { _, _ ->

        WebChromeClient()
    }
