/*
 * Assembles a Moshi for JSON reading and writing. It registers hand-written adapters for
 * notification, socket, target, list, map, attachment and web-login types, a lenient fallback for
 * JsData, a polymorphic reader that picks a WidgetResponse subtype from each object's "key" field,
 * and finally reflection-based support for plain Kotlin classes. Other factories in this package,
 * such as PreferenceStoreFactory and the WebSocket adapter providers, take a Moshi from the scope
 * and build their adapters from it. When this provider supplies that Moshi, every adapter added
 * here applies to them as well.
 */
package app.di

import com.quaranix.messenger.android.feature.onboard.weblogin.JavaScriptResponseScriptMessageAdapter
import com.quaranix.messenger.android.feature.onboard.weblogin.JsData
import com.quaranix.messenger.android.io.adapter.AttachmentStorageAdapter
import com.quaranix.messenger.android.io.adapter.NotificationTypeAdapter
import com.quaranix.messenger.android.io.adapter.SocketEventAdapter
import com.quaranix.messenger.android.io.adapter.SocketRouteAdapter
import com.quaranix.messenger.android.io.adapter.StringArrayListAdapter
import com.quaranix.messenger.android.io.adapter.StringHashMapAdapter
import com.quaranix.messenger.android.io.adapter.TargetArrayListAdapter
import com.quaranix.messenger.android.io.adapter.TargetTypeEnumAdapter
import com.quaranix.messenger.android.io.model.receive.BlogArticleWidgetResponse
import com.quaranix.messenger.android.io.model.receive.BookmarkingWidgetResponse
import com.quaranix.messenger.android.io.model.receive.ButtonWidgetResponse
import com.quaranix.messenger.android.io.model.receive.CalloutWidgetResponse
import com.quaranix.messenger.android.io.model.receive.DividerWidgetResponse
import com.quaranix.messenger.android.io.model.receive.DownloadsWidgetResponse
import com.quaranix.messenger.android.io.model.receive.HeadlineWidgetResponse
import com.quaranix.messenger.android.io.model.receive.ImageWidgetResponse
import com.quaranix.messenger.android.io.model.receive.LatestBlogArticlesWidgetResponse
import com.quaranix.messenger.android.io.model.receive.LatestFilesWidgetResponse
import com.quaranix.messenger.android.io.model.receive.LatestRalroToWidgetResponse
import com.quaranix.messenger.android.io.model.receive.MediaWidgetResponse
import com.quaranix.messenger.android.io.model.receive.PollWidgetResponse
import com.quaranix.messenger.android.io.model.receive.RTEWidgetResponse
import com.quaranix.messenger.android.io.model.receive.RecommendedBlogArticlesWidgetResponse
import com.quaranix.messenger.android.io.model.receive.SingleFileWidgetResponse
import com.quaranix.messenger.android.io.model.receive.TeaserWidgetResponse
import com.quaranix.messenger.android.io.model.receive.TextWidgetResponse
import com.quaranix.messenger.android.io.model.receive.UserProfileWidgetResponse
import com.quaranix.messenger.android.io.model.receive.VideoWidgetResponse
import com.quaranix.messenger.android.io.model.receive.WidgetResponse
import com.quaranix.messenger.android.io.model.receive.WikiArticleWidgetResponse
import com.serjltt.moshi.adapters.Wrapped
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import widget.UnsupportedWidgetResponse

/**
 * Stateless: each invoke builds and returns a new Moshi, so whether instances are shared depends
 * on how the provider is registered.
 */
object MoshiProvider : Function2<Scope, ParametersHolder, Moshi> {
    /**
     * DefaultOnDataMismatchAdapter makes a JsData value whose JSON does not match read as null
     * instead of throwing. The widget factory reads the "key" string and matches it exactly
     * against the labels. For example, {"key":"video"} becomes VideoWidgetResponse, "blog" becomes
     * LatestBlogArticlesWidgetResponse while "blogarticle" becomes BlogArticleWidgetResponse, and
     * "wiki" becomes LatestRalroToWidgetResponse. An object with no "key" field at all still fails
     * with a JsonDataException, because the default covers only unknown labels. Each label may be
     * registered once; withSubtype throws IllegalArgumentException on a repeat.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): Moshi {
        // Moshi asks adapters and factories in the order they were added and uses the first one
        // that handles the type. That is why the annotation-driven Wrapped factory comes first and
        // KotlinJsonAdapterFactory must stay last: placed earlier, it could claim Kotlin classes
        // before their custom adapters are tried. A new custom adapter therefore belongs anywhere
        // before that final add.
        return Moshi.Builder()
            .add(Wrapped.ADAPTER_FACTORY)
            .add(NotificationTypeAdapter())
            .add(SocketEventAdapter())
            .add(SocketRouteAdapter())
            .add(TargetTypeEnumAdapter())
            .add(TargetArrayListAdapter())
            .add(StringArrayListAdapter())
            .add(StringHashMapAdapter())

            .add(com.serjltt.moshi.adapters.DefaultOnDataMismatchAdapter.newFactory(
                JsData::class.java,
                null
            ))
            .add(JavaScriptResponseScriptMessageAdapter())
            .add(AttachmentStorageAdapter())
            .add(
                PolymorphicJsonAdapterFactory
                    .of(WidgetResponse::class.java, "key")
                    .withSubtype(LatestBlogArticlesWidgetResponse::class.java, "blog")
                    .withSubtype(RecommendedBlogArticlesWidgetResponse::class.java, "suggestedblogarticles")
                    .withSubtype(WikiArticleWidgetResponse::class.java, "wikiarticle")
                    .withSubtype(BlogArticleWidgetResponse::class.java, "blogarticle")
                    .withSubtype(LatestRalroToWidgetResponse::class.java, "wiki")
                    .withSubtype(LatestFilesWidgetResponse::class.java, "latestfiles")
                    .withSubtype(DownloadsWidgetResponse::class.java, "downloads")
                    .withSubtype(HeadlineWidgetResponse::class.java, "headline")
                    .withSubtype(TeaserWidgetResponse::class.java, "teaser")
                    .withSubtype(BookmarkingWidgetResponse::class.java, "bookmarking")
                    .withSubtype(ImageWidgetResponse::class.java, "image")
                    .withSubtype(VideoWidgetResponse::class.java, "video")
                    .withSubtype(TextWidgetResponse::class.java, "text")
                    .withSubtype(DividerWidgetResponse::class.java, "divider")
                    .withSubtype(CalloutWidgetResponse::class.java, "callout")
                    .withSubtype(ButtonWidgetResponse::class.java, "button")
                    .withSubtype(UserProfileWidgetResponse::class.java, "userprofile")
                    .withSubtype(SingleFileWidgetResponse::class.java, "singlefile")
                    .withSubtype(MediaWidgetResponse::class.java, "media")
                    .withSubtype(RTEWidgetResponse::class.java, "rte")
                    .withSubtype(PollWidgetResponse::class.java, "poll")
                    // Widgets with an unknown key are read as this default value
                    .withDefaultValue(UnsupportedWidgetResponse)
            )
            // last: Kotlin models without their generated adapter are read by reflection
            .add(KotlinJsonAdapterFactory())
            .build()
    }
}
