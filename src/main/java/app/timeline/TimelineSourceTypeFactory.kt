package app.timeline

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin scoped definition providing the timeline source type as a string:
 * "sender" when the TimelineFragment arguments contain a "senderId", else "personal".
 */
object TimelineSourceTypeFactory {

    operator fun invoke(scope: Scope, params: ParametersHolder): String {
        // Only the presence of senderId matters, not its value. Null arguments give "personal".
        return scope.get<TimelineFragment>()
            .arguments
            ?.getString("senderId")
            ?.let {"sender"} ?: "personal"
    }
}
