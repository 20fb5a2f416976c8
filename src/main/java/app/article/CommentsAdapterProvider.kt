/*
 * Koin definition that builds a CommentsAdapter from injected services. It resolves the
 * CommentsFragment once and passes that fragment as the fragment, its view lifecycle owner and the
 * link, sender-click and image handlers.
 */
package app.article

import com.quaranix.messenger.android.feature.home.news.CommentsAdapter
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import org.koin.core.definition.Definition

val commentsAdapterProvider: Definition<CommentsAdapter> = {
    val fragment = get<CommentsFragment>()
    CommentsAdapter(
        imageLoader = get(),
        sharedPrefsStorage = get(),
        fileTransferManager = get(),
        previewManager = get(),
        fileSharingManager = get(),
        fragment = fragment,
        linkClickedHandler = fragment,
        onClickSender = fragment,
        lifecycleOwner = fragment.viewLifecycleOwner,
        openImageHandler = fragment,
        attachmentsSpacingItemDecoration = get(),
        translationsRepository = get()
    )
}
