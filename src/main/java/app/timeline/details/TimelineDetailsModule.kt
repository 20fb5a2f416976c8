/*
 * Declares the Koin bindings for the timeline details screen. Inside the TimelineDetailsActivity
 * scope it registers the view model, an AttachmentPreviewAdapter, the qualified item id and a
 * FeedRepository, so each scope instance holds one of each. Six further scopes, one per fragment
 * or adapter type, each bind a String that is always empty: one inline and five through the
 * EmptyStringResolver objects.
 */
package app.timeline.details

import android.webkit.WebChromeClient
import android.webkit.WebViewClient
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsActivity
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import app.repository.FeedRepository

object TimelineDetailsModule {
val timelineDetailsModule: Module = module {
    scope<TimelineDetailsActivity> {
        viewModel<TimelineDetailsViewModel>(definition = TimelineDetailsViewModelDefinition)
        scoped<AttachmentPreviewAdapter>(definition = TimelineDetailsCoordinatorDefinition)
        // The id is the "timelineItemId" extra of the activity's intent; the activity reads it
        // through this qualifier.
        scoped<String>(named("TimelineItemId"), TimelineItemIdDefinition)
        scoped<FeedRepository>(definition = TimelineRepositoryDefinition)
    }

    // A factory builds a new client on every lookup, so separate WebViews never share one
    // instance.
    factory<WebViewClient>(definition = WebViewClientDefinition)
    factory<WebChromeClient>(definition = WebChromeClientDefinition)

    scope<TimelineSharedPageFragment> { scoped<String> { "" } }
    scope<TimelineDetailsFragment> { scoped(definition = EmptyStringResolverA) }
    scope<AttachmentPreviewAdapter> { scoped(definition = EmptyStringResolverB) }
    scope<TimelineDetailsSharedEventFragment> { scoped(definition = EmptyStringResolverC) }
    scope<SharedPostDetailsFragment> { scoped(definition = EmptyStringResolverD) }
    scope<WikiDetailsFragment> { scoped(definition = EmptyStringResolverE) }
}
}
