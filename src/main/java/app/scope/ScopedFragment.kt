package app.scope

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.getKoin
import org.koin.android.scope.AndroidScopeComponent
import org.koin.core.component.getScopeId
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope

/**
 * A child class of Fragment that has an active scope
 *
 * the scope is linked to the scope of its activity when that activity is a [ScopedActivity]
 */
abstract class ScopedFragment(layoutId: Int = 0, val debugLog: Boolean = true) : Fragment(layoutId), AndroidScopeComponent {

    private val scopeLazy : Lazy<Scope> = lazy {
        val id : String = this.getScopeId()
        val scope = getKoin().createScope(id, TypeQualifier(this.javaClass.kotlin), this)
        // Runs once, on the first read of the scope, so a later change in activity never adds or
        // removes the link.
        if (this.activity is ScopedActivity) {
            // Reading scope on the activity creates its scope if nothing has read it yet.
            val linkedScopes = arrayOf((this.activity as ScopedActivity).scope)
            // a root scope cannot be linked to other scopes
            if (scope.isRoot) {
                throw IllegalStateException("Can't add scope link to a root scope")
            }
            scope.linkTo(*linkedScopes)
        }
        scope
    }

    override val scope: Scope
        get() = this.scopeLazy.value

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (debugLog) {
            getKoin().logger.debug("Open Fragment Scope: $scope")
        }
    }

    override fun onDestroy() {
        scope.close()
        super.onDestroy()
    }
}
