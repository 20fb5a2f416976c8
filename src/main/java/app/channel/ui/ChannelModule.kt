/*
 * Declares the Koin definitions for the chat screens. Two app-wide singletons come first, followed
 * by one scope per activity, so scoped objects live as long as their activity's scope. Both chat
 * activity scopes call chatScreen for their shared pieces, then add their own factories.
 * Constructor arguments written as get() are resolved by type, and named qualifiers such as
 * "ChannelId" choose among values of the same type.
 */
package app.channel.ui

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import app.channel.details.NameCallback
import app.channel.details.ChannelDetailsViewModel
import app.data.AppPreferences
import app.mentions.ContactPresenter
import app.mentions.MentionAutocomplete
import com.quaranix.messenger.android.feature.channel.details.ChannelMembersAdapter
import com.quaranix.messenger.android.feature.channel.details.single.ChannelSingleDetailsActivity
import com.quaranix.messenger.android.feature.channel.ChannelReadPutter
import com.quaranix.messenger.android.feature.channel.DraftManager
import com.quaranix.messenger.android.feature.channel.GroupChannelActivity
import com.quaranix.messenger.android.feature.channel.MessageContactAdapter
import com.quaranix.messenger.android.feature.channel.QuickToBottomVisualizer
import com.quaranix.messenger.android.feature.channel.SingleChannelActivity
import com.quaranix.messenger.android.io.persistence.data.ChannelType
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.scope.getViewModel
import org.koin.core.qualifier.named
import org.koin.dsl.ScopeDSL
import org.koin.dsl.module

/** The chat screens' definitions: one scope per chat activity, plus the app-wide read-marker queue. */
val channelModule = module {

    // The scheduler named "ApiScheduler" is passed in.
    single { SendChannelReadQueue(get(named("ApiScheduler")), get()) }
    single { role.RoleTextProvider(get(), get()) }

    scope<GroupChannelActivity> {
        chatScreen(GroupChannelActivity.EXTRA_CHANNEL_ID)
        scoped(definition = GroupChannelScrollerFactory)
        scoped(definition = ChannelReadPutterFactory)
        scoped(definition = QuickToBottomFactory)
        scoped(definition = GroupChannelFactory)
        scoped(definition = MessageContactAdapterFactory2)
        scoped(definition = ChannelDataResolver)
        scoped(definition = GroupChannelOwnerResolver)
        // As a factory, ChannelType resolves to GROUP on every request in this scope.
        factory { ChannelType.GROUP }
        scoped {
            // The ChannelViewModel is fetched from the store made by
            // ActivityViewModelStoreFactory(this), not built directly here.
            DraftManager(get<GroupChannelActivity>(), get(named("ChannelId")),
                getViewModel(null, null, ActivityViewModelStoreFactory(this), ChannelViewModel::class, null))
        }
    }

    scope<ChannelSingleDetailsActivity> {
        // A missing "channelId" extra gives an empty string, so the "ChannelId" qualifier never
        // yields null.
        scoped(named("ChannelId")) { get<ChannelSingleDetailsActivity>().intent.getStringExtra("channelId") ?: "" }
        viewModel {
            // The positional get() calls are matched by parameter type; only the scheduler and the
            // channel id need qualifiers.
            ChannelDetailsViewModel(get(named("MainScheduler")), get(), get(), get(), get(named("ChannelId")), get(), get(), get())
        }
        scoped { ChannelMembersAdapter(get<ChannelSingleDetailsActivity>(), get(), get()) }
        viewModel(definition = app.groupchannel.contacts.MembersViewModelDefinition)
    }

    scope<SingleChannelActivity> {
        chatScreen(SingleChannelActivity.EXTRA_CHANNEL_ID)
        scoped(definition = SingleChannelViewModelFactory)
        scoped(definition = DraftManagerFactory)
        scoped(definition = ChannelDependencyFactory)
        scoped(definition = MessageContactAdapterFactory)
        scoped(definition = QuickToBottomVisualizerFactory)
        scoped(definition = SingleChannelFactory)
        scoped(definition = SingleChannelActivityFactory)
        factory(definition = ChannelTypeFactory)
        // This binds the activity itself to NameCallback and LifecycleOwner, so anything in this
        // scope that asks for those interfaces receives the activity.
        scoped<NameCallback> { get<SingleChannelActivity>() }
        scoped<LifecycleOwner> { get<SingleChannelActivity>() }
        scoped {
            // AppPreferences is named explicitly to pick that type for the last argument.
            ChannelReadPutter(get(named("ChannelId")), get(), get<SingleChannelActivity>(), get<AppPreferences>())
        }
    }
}

/** What both chat screens hold alike: the channel id from the intent, the view model, the list managers, the composer. */
private fun ScopeDSL.chatScreen(extraKey: String) {
    // The extra key differs per activity, and a missing extra gives an empty string.
    scoped(named("ChannelId")) {
        get<GroupChannelActivity2>().intent.getStringExtra(extraKey) ?: ""
    }
    // Parameters supplied where the view model is requested are passed on to the factory.
    viewModel { params -> ChannelViewModelFactory2(this, params) }
    // Both layout managers share one type, so only the names "AttachmentsLayoutManager" and
    // "MessagesLayoutManager" tell them apart.
    scoped<LinearLayoutManager>(named("AttachmentsLayoutManager"), LinearLayoutManagerFactory)
    scoped<LinearLayoutManager>(named("MessagesLayoutManager"), SmootherLayoutManagerFactory)
    scoped(definition = ChannelComposerFactory)
    scoped { NotificationCanceller(get()) }
    scoped { ChatHistoryCache() }
    scoped { ChannelComponent() }
    scoped { navigation.CreateItemNavigator(get<GroupChannelActivity2>()) }
    // the @mention popup over the chat box (the same presenter the comment and post composers build)
    scoped {
        // The same screen object fills the first two constructor arguments.
        val screen = get<GroupChannelActivity2>()
        ContactPresenter(screen, screen, get(named("DbExecutor")), get(named("DbDispatcher")), get(), get(), get(), get())
    }
    // A scoped instance is built on first request, so the activity's binding and chat box must
    // exist by then.
    scoped { MentionAutocomplete(get(), get<GroupChannelActivity2>().getBinding().chatBox.messageInputView) }
}
