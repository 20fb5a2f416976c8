package app.article

import com.quaranix.messenger.android.feature.home.news.CommentsAdapter
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import org.koin.core.definition.Definition

val commentsAdapterProvider: Definition<CommentsAdapter> = {
    val fragment = get<CommentsFragment>()
    CommentsAdapter(
        picasso = get(),
        appPreferences = get(),
        fileTransferManager = get(),
        previewManager = get(),
        attachmentOpener = get(),
        commentsMentionSource = fragment,
        commentShareListener = fragment,
        urlClickListener = fragment,
        lifecycleOwner = fragment.viewLifecycleOwner,
        commentsContextMenuListener = fragment,
        layoutManager = get(),
        translationsRepository = get()

    )
}
