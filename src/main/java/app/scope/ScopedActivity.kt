package app.scope

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import org.koin.android.ext.android.getKoin
import org.koin.android.scope.AndroidScopeComponent
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope
import org.koin.ext.getFullName

abstract class ScopedActivity(layoutId: Int = 0, val debugLog: Boolean = true) : AppCompatActivity(layoutId), AndroidScopeComponent {

    /**
     * Built on first access to scope. The id appends the identity hash to the tag, so two live
     * instances of one class get distinct ids.
     */
    private val scopeLazy : Lazy<Scope> = lazy {
        val tag: String = this.javaClass.kotlin.getFullName()
        val id: String = "$tag@${System.identityHashCode(this)}"
        getKoin().createScope(id, TypeQualifier(this.javaClass.kotlin), this)
    }

    override val scope: Scope
        get() = this.scopeLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (debugLog) {
            getKoin().logger.debug("Open Activity Scope: $scope")
        }
    }

    override fun onDestroy() {
        // If nothing read scope earlier, this call creates the scope first.
        scope.close()
        super.onDestroy()
    }
}
