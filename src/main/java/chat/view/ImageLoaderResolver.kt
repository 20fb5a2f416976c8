package chat.view

import app.image.ImageLoader

class ImageLoaderResolver (
    private val scope: dk.a_2,
    qualifier: kk.a_2?,
    parameters: (() -> Any?)?
) : () -> ImageLoader {
    override fun invoke(): ImageLoader = scope.getKoin().a.h().c(ImageLoader::class, null, null)
}
