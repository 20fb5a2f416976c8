/*
 * Koin lookup function: each invoke fetches the ImageLoader from the given component's container,
 * with no qualifier or parameters.
 */
package chat.view

import app.image.ImageLoader

class ImageLoaderProvider(
        private val koinOwner: org.koin.core.component.KoinComponent,
        qualifier: org.koin.core.qualifier.Qualifier?,
        parameters: (() -> Any)?
) : () -> ImageLoader {
    override fun invoke(): ImageLoader =
            koinOwner.getKoin().get<ImageLoader>(ImageLoader::class, null, null)
}
