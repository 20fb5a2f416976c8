package chat.view

import image.ImageLoader

/**
 * Each call resolves ImageLoader from the owner's Koin container.
 */
class ImageLoaderProvider(
        private val koinOwner: dk.a_2,
        qualifier: kk.a_2?,
        parameters: (() -> Any)?
) : () -> ImageLoader {
    override fun invoke(): ImageLoader =
            koinOwner.getKoin().a.h().c<ImageLoader>(ImageLoader::class, null, null)
}
