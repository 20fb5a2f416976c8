/*
 * Koin definition that builds a NetworkStatus from the strings bound under the "targetId" and
 * "targetType" qualifiers. Resolution throws if either qualifier has no definition in the scope.
 */
package app.likes.sheet

import org.koin.core.parameter.ParametersHolder
import app.model.NetworkStatus
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

class TargetParamsDefinition(targetIdName: String, targetTypeName: String) :
    Function2<Scope, ParametersHolder, NetworkStatus> {
    override fun invoke(scope: Scope, params: ParametersHolder): NetworkStatus {
        val targetId = scope.get<String>(named("targetId"))
        val targetType = scope.get<String>(named("targetType"))
        return NetworkStatus(targetId, targetType)
    }
}
