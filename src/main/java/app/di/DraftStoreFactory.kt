/*
 * Returns a new ChatSettings built with no arguments; neither the scope nor the definition
 * parameters passed in are read.
 */
package app.di

import app.navigation.ChatSettings
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object DraftStoreFactory : (Scope, DefinitionParameters) -> ChatSettings {
    override fun invoke(scope: Scope, params: DefinitionParameters): ChatSettings {
        return ChatSettings()
    }
}
