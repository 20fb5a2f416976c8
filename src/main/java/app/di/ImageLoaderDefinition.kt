package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.image.ImageLoader

/**
 * Koin definition that builds an ImageLoader, resolving its app state store, preview URL builder,
 * request manager, color resolver and context from the scope by type.
 */
object ImageLoaderDefinition : Function2<Scope, ParametersHolder, ImageLoader> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ImageLoader {
        return ImageLoader(
            appStateStore = p1.get(),
            previewUrlBuilder = p1.get(),
            requestManager = p1.get(),
            colorResolver = p1.get(),
            context = p1.get()
        )
    }
}
