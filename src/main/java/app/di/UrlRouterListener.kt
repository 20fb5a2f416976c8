package app.di

import cc.CrashProxy
import ec.UrlInterceptor
import mk.Scope

class UrlRouterListener(@JvmField val scope: Scope) : UrlInterceptor.UrlListener {
    override fun openUrl(url: String) {
        // CrashProxy is looked up on every call and never held in a field.
        scope.get<CrashProxy>().recordUrl(url)
    }
}
