/*
 * Koin wiring for the channel list screen, all inside the scope of DefaultChannelListFragment. The
 * scoped entries (adapter, controller, notification controller, message renderer) are shared for
 * one scope's lifetime, while factory entries build a new instance on each lookup. Entries that
 * call requireContext() must only be resolved while the fragment is attached, or Android throws
 * IllegalStateException.
 */
package app.channel.di

import app.messages.render.MessageRenderer
import app.notification.NotificationController
import chat.view.ChannelDividerDecoration
import org.koin.android.ext.koin.androidApplication
import com.quaranix.messenger.android.feature.home.channellist.ChannelsAdapter
import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val channelListModule = module {

    scope<DefaultChannelListFragment> {

        viewModel {
            // The arguments are positional, so their order must match the constructor: the named
            // qualifiers feed mainScheduler, dbScheduler, dbExecutor and coroutineCtx, and the
            // unnamed ones are resolved by type.
            ChannelListViewModel(get(named("MainScheduler")), get(), get(), get(), get(), get(), get(), get(), get(named("DbScheduler")), get(named("DbExecutor")), get(named("DbDispatcher")), get())
        }

        factory {
            ChannelActions(get())
        }

        factory<ChannelDividerDecoration>(named("ChannelDivider")) {
            ChannelDividerDecoration(get<DefaultChannelListFragment>().requireContext())
        }

        scoped {
            ChannelsAdapter(
                    get(),
                    get<DefaultChannelListFragment>(),
                    get(),
                    get(),
                    get(),
                    get())
        }

        scoped {
            ChannelListController(
                    get(),
                    get<DefaultChannelListFragment>(),
                    get(named("ChannelLayoutManager")))
        }

        factory<SmootherScrollingLinearLayoutManager>(named("ChannelLayoutManager")) {
            SmootherScrollingLinearLayoutManager(get<DefaultChannelListFragment>().requireContext())
        }

        scoped {
            NotificationController(
                    get(),
                    get())
        }

        scoped {
            MessageRenderer(
                    get(),
                    androidApplication(),
                    get())
        }
    }
}
