/*
 * Returns FirebaseAnalytics for the Koin Android context; getInstance hands back one process-wide
 * instance, so each resolution shares the same object.
 */
package app.di

import com.google.firebase.analytics.FirebaseAnalytics
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FirebaseAnalyticsProvider : Function2<Scope, ParametersHolder, FirebaseAnalytics> {
    override fun invoke(scope2: Scope, it: ParametersHolder): FirebaseAnalytics {
        return FirebaseAnalytics.getInstance(scope2.androidContext())
    }
}
