/*
 * Builds the scoped page list adapter from the EvtaRiaActivity, image loader and translations
 * repository resolved in the same scope.
 */
package app.evtaria

import app.repository.TranslationsRepository
import com.quaranix.messenger.android.feature.evtaria.PageAdapter
import com.quaranix.messenger.android.feature.evtaria.EvtaRiaActivity
import app.image.ImageLoader
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PageAdapterFactory : (Scope, ParametersHolder) -> PageAdapter {

	override fun invoke(scopedResolver: Scope, parameters: ParametersHolder): PageAdapter {

		val activity = scopedResolver.get<EvtaRiaActivity>()
		val imageLoader = scopedResolver.get<ImageLoader>()
		val translationsRepository = scopedResolver.get<TranslationsRepository>()

		// The activity fills three argument positions, so it has to satisfy each type the
		// adapter's constructor asks for there.
		return PageAdapter(activity, activity, imageLoader, activity, translationsRepository)
	}
}
