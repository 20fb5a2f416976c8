/*
 * Koin definition that reads the senderName extra from the intent of the scope's Activity and
 * falls back to an empty string when the extra is absent.
 */
package app.timeline.createitem

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import android.app.Activity

object SenderNameExtractor : Function2<Scope, ParametersHolder, String> {

    override fun invoke(scope: Scope, params: ParametersHolder): String {
        val activity = scope.get<Activity>(Activity::class)
        return activity.intent.getStringExtra("senderName") ?: ""
    }
}
