package chat.view

import app.image.ImageLoader

class ImageLoaderResolver (
    private val scope: org.koin.core.component.KoinComponent,
    qualifier: org.koin.core.qualifier.Qualifier?,
    parameters: (() -> Any?)?
) : () -> ImageLoader {
    override fun invoke(): ImageLoader = scope.getKoin().get<ImageLoader>(ImageLoader::class, null, null)
}
