package app.di

import jk.ParametersHolder
import mk.Scope
import x6.ImageLoader

object ImageLoaderDefinition : Function2<Scope, ParametersHolder, ImageLoader> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ImageLoader {
        // All five arguments are resolved by type, so each must be bound without a qualifier.
        return ImageLoader(
            appStateStore = p1.get(),
            previewUrlBuilder = p1.get(),
            requestManager = p1.get(),
            colorResolver = p1.get(),
            context = p1.get()
        )
    }
}
