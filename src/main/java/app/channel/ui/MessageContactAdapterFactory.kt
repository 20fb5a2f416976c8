package app.channel.ui

import com.quaranix.messenger.android.feature.channel.MessageContactAdapter
import com.quaranix.messenger.android.feature.channel.SingleChannelActivity
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Scoped Koin definition creating the MessageContactAdapter.
 */
val MessageContactAdapterFactory: (Scope, ParametersHolder) -> MessageContactAdapter = { scoped, _ ->
    MessageContactAdapter(
        scoped.get(),
        scoped.get(),
        scoped.get<SingleChannelActivity>(null, null).supportFragmentManager,
        scoped.get(),
        scoped.get(named("ChannelId")),
        scoped.get(),
        scoped.get(),
        scoped.get(),
        scoped.get(),
        scoped.get(),
        scoped.get(),
        scoped.get(),
        scoped.get(),
        scoped.get(),
        scoped.get(),
        scoped.get(named("ApiDispatcher")),
        scoped.get()
    )
}
