package app.timeline.details

import android.webkit.WebChromeClient
import android.webkit.WebViewClient
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsActivity
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import repository.TimelineRepository

object TimelineDetailsModule {
val timelineDetailsModule: Module = module {
    scope<TimelineDetailsActivity> {
        viewModel { TimelineDetailsViewModel(get(named("TimelineItemId")), get()) }
        scoped { TimelineDetailsCoordinator() }
        // The id is the first parameter given when this scope resolves it; the view model reads it
        // through the same qualifier.
        scoped(named("TimelineItemId")) { it.get<String>() }
        scoped { TimelineRepository() }
    }

    // A factory builds a new client for every injection.
    factory<WebViewClient> { WebViewClient() }
    factory<WebChromeClient> { WebChromeClient() }

    // Each of these scopes resolves a String to an empty string.
    scope<CommentableTarget> { scoped<String> { "" } }
    scope<TimelineDetailsFragment> { scoped(definition = EmptyStringResolverA) }
    scope<AttachmentPreviewAdapter> { scoped(definition = EmptyStringResolverB) }
    scope<TimelineDetailsSharedEventFragment> { scoped(definition = EmptyStringResolverC) }
    scope<SharedPostDetailsFragment> { scoped(definition = EmptyStringResolverD) }
    scope<WikiDetailsFragment> { scoped(definition = EmptyStringResolverE) }
}
}
