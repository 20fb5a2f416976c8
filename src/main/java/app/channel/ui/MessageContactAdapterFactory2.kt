/*
 * Koin definition function that assembles a MessageContactAdapter for a group channel screen. It
 * first resolves a ChannelMapper through ScopedResolverHelper with the incoming parameters. It
 * then pulls every other collaborator straight from the same scope, including the channel id and
 * an API coroutine context looked up by name. All of them go to the adapter constructor by named
 * argument, so the scope must define each of these types before the adapter is requested.
 */
package app.channel.ui

import com.quaranix.messenger.android.feature.channel.GroupChannelActivity
import com.quaranix.messenger.android.feature.channel.MessageContactAdapter
import com.quaranix.messenger.android.io.persistence.data.ChannelType
import androidx.lifecycle.LifecycleOwner
import app.channel.details.NameCallback
import app.di.ScopedResolverHelper
import app.config.ErrorStateHandler
import app.analytics.FeatureManager
import app.image.ImageLoader
import app.messages.render.NotificationTextRenderer
import app.time.TimeRenderer
import app.sync.FileTransferManager
import app.sync.PreviewManager
import org.koin.core.qualifier.named
import kotlin.coroutines.CoroutineContext
import org.koin.core.scope.Scope

object MessageContactAdapterFactory2 :
    (Scope, org.koin.core.parameter.ParametersHolder) -> MessageContactAdapter {
    override fun invoke(
        scope: Scope,
        parametersHolder: org.koin.core.parameter.ParametersHolder
    ): MessageContactAdapter {
        // Only this lookup goes through the caller's parameters, unlike the plain scope.get calls
        // below. The cast fails if the helper returns something other than a ChannelMapper.
        val namedCallback =
            ScopedResolverHelper.resolveScoped(
                scope,
                "\$this\$scoped",
                parametersHolder,
                "it",
                ChannelMapper::class.java,
                null,
                null
            ) as
                ChannelMapper
        val contactClickListener = scope.get<NameCallback> ()
        // The fragment manager is taken from the scoped GroupChannelActivity, which is fetched
        // again below and passed as activity.
        val fragmentManager = scope.get<GroupChannelActivity>().supportFragmentManager
        val timeRenderer = scope.get<NotificationTextRenderer> ()
        // This is a qualified lookup: a plain String is too generic to resolve by type, so a
        // definition must be registered under exactly this name.
        val chatId = scope.get<String>(named("ChannelId"))
        val activity = scope.get<GroupChannelActivity>()
        val fileTransferManager = scope.get<FileTransferManager> ()
        val previewManager = scope.get<PreviewManager> ()
        val lifecycleOwner = scope.get<LifecycleOwner> ()
        val imageLoader = scope.get<ImageLoader> ()
        val errorStateHandler = scope.get<ErrorStateHandler> ()
        val timeRendererInstance = scope.get<TimeRenderer> ()
        val type = scope.get<ChannelType> ()
        // PreviewManager is requested a second time and passed as reactionsRenderer. Whether this
        // is the same instance depends on how the scope defines it.
        val previewManager2 = scope.get<PreviewManager> ()
        // This is another qualified lookup, and it needs a CoroutineContext registered under this
        // exact name.
        val apiDispatcher = scope.get<CoroutineContext>(named("ApiDispatcher"))
        val lifecycleOwner2 = scope.get<GroupChannelActivity2> ()
        val promisableApi = scope.get<FeatureManager> ()
        // Named arguments decide which value lands in which parameter, so reordering the gets
        // above does not change the wiring.
        return MessageContactAdapter(
            channelMapper = namedCallback,
            contactClickListener = contactClickListener,
            fragment = fragmentManager,
            renderer = timeRenderer,
            chatId = chatId,
            activity = activity,
            fileTransferManager = fileTransferManager,
            previewManager = previewManager,
            durationFormatter = lifecycleOwner,
            artworkFileResolver = imageLoader,
            itemOperations = errorStateHandler,
            renderContext = timeRendererInstance,
            channelType = type,
            reactionsRenderer = previewManager2,
            messageCallback = apiDispatcher,
            viewModel = lifecycleOwner2,
            api = promisableApi
        )
    }
}
