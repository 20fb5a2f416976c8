/*
 * Builds the member list adapter for the group details screen from three scope lookups: the
 * hosting activity, an image loader and the app preferences. The parameters holder is never read.
 */
package app.groupchannel.contacts

import app.channel.details.ChannelDetailsActivityBase
import app.data.AppPreferences
import com.quaranix.messenger.android.feature.channel.details.ChannelMembersAdapter
import com.quaranix.messenger.android.feature.channel.details.group.ChannelGroupDetailsActivity
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.image.ImageLoader

object ChannelMembersAdapterDefinition : (Scope, ParametersHolder) -> ChannelMembersAdapter {

    override fun invoke(p0: Scope, p1: ParametersHolder): ChannelMembersAdapter {
        // The activity is looked up by its concrete class but typed as ChannelDetailsActivityBase,
        // so the scope must hold a ChannelGroupDetailsActivity for this to resolve.
        return ChannelMembersAdapter(
            p0.get<ChannelDetailsActivityBase<*>>(
                ChannelGroupDetailsActivity::class,
                null,
                null
            ),
            p0.get<ImageLoader>(
                ImageLoader::class,
                null,
                null
            ),
            p0.get<AppPreferences>(AppPreferences::class, null, null)
        )
    }
}
