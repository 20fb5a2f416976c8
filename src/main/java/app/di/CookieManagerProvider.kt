package app.di

import android.webkit.CookieManager
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope as Scope2

/**
 * Returns the process-wide WebView CookieManager rather than creating a new instance.
 */
object CookieManagerProvider : Function2<Scope2, ParametersHolder, Any?> {
    override fun invoke(scope: Scope2, p2: ParametersHolder): Any {
        return CookieManager.getInstance()
    }
}
