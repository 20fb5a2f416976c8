package app.di

import android.webkit.CookieManager
import jk.ParametersHolder
import kotlin.jvm.functions.Function2
import mk.Scope2

/**
 * Returns the process-wide WebView CookieManager rather than creating a new instance.
 */
object CookieManagerProvider : Function2<Scope2, ParametersHolder, Any?> {
    override fun invoke(scope: Scope2, p2: ParametersHolder): Any {
        return CookieManager.getInstance()
    }
}
