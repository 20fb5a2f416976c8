/*
 * Koin definition that builds a CreateItemNavigator from the Context that the scope resolves under
 * the CreateTimelineItemActivity type.
 */
package app.timeline.createitem

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import android.content.Context
import com.quaranix.messenger.android.feature.home.timeline.createitem.CreateTimelineItemActivity
import navigation.CreateItemNavigator

object CreateTimelineItemFactory : Function2<Scope, ParametersHolder, CreateItemNavigator>{
    /**
     * The parameter holder is ignored, and the lookup uses no qualifier, so the scope must hold an
     * activity binding for this to resolve.
     */
    override fun invoke(scope: Scope, parameter: ParametersHolder) = CreateItemNavigator(scope.get<Context>(CreateTimelineItemActivity::class, null, null))
}
