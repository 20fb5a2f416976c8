/*
 * Builds the scoped list layout manager, a SmootherScrollingLinearLayoutManager whose context is
 * the EvtaRiaActivity resolved from the same scope; parameters are ignored.
 */
package app.evtaria

import androidx.recyclerview.widget.LinearLayoutManager
import com.quaranix.messenger.android.feature.evtaria.EvtaRiaActivity
import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object LayoutManagerFactory : (Scope, ParametersHolder) -> LinearLayoutManager {

	override fun invoke(scopedResolver: Scope, parameters: ParametersHolder): LinearLayoutManager {
		val context = scopedResolver.get<EvtaRiaActivity>()
		return SmootherScrollingLinearLayoutManager(context)
	}

}
