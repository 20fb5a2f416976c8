/*
 * Koin definition that builds the comments screen's ContactPresenter. It uses the
 * CommentsFragment's context and view lifecycle owner, the named database executor and dispatcher,
 * and the ImageLoader.
 */
package app.article

import app.image.ImageLoader
import app.mentions.ContactPresenter
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Resolve only while the fragment has a view, because viewLifecycleOwner throws otherwise.
 */
val commentsDefinition = { scope: Scope, _: ParametersHolder ->
    val imageLoader = scope.get<ImageLoader>()
    val lifecycleOwner = scope.get<CommentsFragment>().viewLifecycleOwner
    ContactPresenter(
        scope.get<CommentsFragment>().requireContext(),
        lifecycleOwner,
        scope.get(named("DbExecutor")),
        scope.get(named("DbDispatcher")),
        scope.get(),
        scope.get(),
        scope.get(),
        imageLoader
    )
}
