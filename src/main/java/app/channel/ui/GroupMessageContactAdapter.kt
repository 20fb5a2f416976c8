package app.channel.ui

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import app.analytics.FeatureManager
import app.channel.details.NameCallback
import app.config.ErrorStateHandler
import app.image.ImageLoader
import app.messages.render.NotificationTextRenderer
import app.sync.FileTransferManager
import app.sync.PreviewManager
import app.time.TimeRenderer
import com.quaranix.messenger.android.feature.channel.GroupChannelActivity
import com.quaranix.messenger.android.io.persistence.data.ChannelType
import kotlin.coroutines.CoroutineContext
import com.quaranix.messenger.android.feature.channel.MessageContactAdapter as Adapter

/**
 * The message adapter in the form the group chat's Koin definition builds it (MessageContactAdapterFactory2):
 * the chat activity handles attachment actions and message deletes, the feature manager comes last.
 */
fun MessageContactAdapter(
    channelMapper: ChannelMapper,
    contactClickListener: NameCallback,
    fragment: FragmentManager,
    renderer: NotificationTextRenderer,
    chatId: String,
    activity: GroupChannelActivity,
    fileTransferManager: FileTransferManager,
    previewManager: PreviewManager,
    durationFormatter: LifecycleOwner,
    artworkFileResolver: ImageLoader,
    itemOperations: ErrorStateHandler,
    renderContext: TimeRenderer,
    channelType: ChannelType,
    reactionsRenderer: PreviewManager,
    messageCallback: CoroutineContext,
    viewModel: GroupChannelActivity2,
    api: FeatureManager
): Adapter = Adapter(
    channelMapper, contactClickListener, fragment, renderer, chatId, activity, fileTransferManager, previewManager,
    api, durationFormatter, artworkFileResolver, itemOperations, renderContext, channelType, reactionsRenderer,
    messageCallback, viewModel
)
