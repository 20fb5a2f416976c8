/*
 * Reports each opened URL to CrashProxy, resolving the proxy from the held scope per call.
 */
package app.di

import app.crash.CrashProxy
import app.network.interceptors.UrlInterceptor
import org.koin.core.scope.Scope

class UrlRouterListener(@JvmField val scope: Scope) : UrlInterceptor.UrlListener {
    override fun openUrl(url: String) {
        scope.get<CrashProxy>().recordUrl(url)
    }
}
