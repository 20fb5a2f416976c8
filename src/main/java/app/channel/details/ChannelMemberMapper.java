/*
 * Builds the paged member list for ChannelDetailsViewModel. Kind 0 turns a channel into LiveData
 * of a paged list from the channel DAO and maps each row through a kind-1 instance. Kind 1 and
 * above copy a ChannelMemberItem and give the copy the role ADMIN or MEMBER, depending on whether
 * the channel's id list holds the member's id.
 */
package app.channel.details;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import app.model.Attachment2;
import app.model.ChannelMemberItem;
import app.model.Contact;
import com.quaranix.messenger.android.io.model.UserRole;
import java.util.List;
import java.util.concurrent.Executor;
import kotlin.text.StringsKt;

public final class ChannelMemberMapper implements androidx.arch.core.util.Function<Object, Object> {
    public final int kind;
    public final ChannelDetailsViewModel owner;

    public ChannelMemberMapper(ChannelDetailsViewModel owner, int kind) {
       this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object apply(Object e) {
        switch (this.kind) {
            case 0: {
                Attachment2 channel = (Attachment2) e;
                androidx.paging.DataSource.Factory factory = owner.getChannelDao().getChannelContacts(channel.id).map((androidx.arch.core.util.Function) new ChannelMemberMapper(owner, 1));
                // Pages of 80 with 80 prefetched ahead, placeholders on, and a first load of 240;
                // only a fetch executor is set and no boundary callback.
                PagedList.Config config = new PagedList.Config.Builder().setPageSize(80).setPrefetchDistance(80).setEnablePlaceholders(true).setInitialLoadSizeHint(240).build();
                Executor fetchExecutor = ArchTaskExecutor.getIOThreadExecutor();
                // paged live data of the channel's members
                return new LivePagedListBuilder(factory, config).setFetchExecutor(fetchExecutor).build();
            }
            default: {
                ChannelMemberItem item = (ChannelMemberItem) e;
                Contact member = item.member;
                Attachment2 channel = item.channel;
                // The role is set on a new item built from the same member and channel, not on the
                // row object passed in.
                ChannelMemberItem copy = new ChannelMemberItem(member, channel);
                Contact currentMember = item.member;
                Attachment2 currentChannel = item.channel;
                String userId = currentMember.id;
                // a member is an admin when the channel lists their user id
                boolean isAdmin;
                // A blank user id, a null channel or a null id list all give MEMBER; for example
                // id "u1" with list [u1, u2] gives ADMIN.
                if (!StringsKt.isBlank(userId)) {
                    List<String> adminIds;
                    if (currentChannel != null && (adminIds = currentChannel.memberIds) != null) {
                        isAdmin = adminIds.contains(userId);
                    } else {
                        isAdmin = false;
                    }
                } else {
                    isAdmin = false;
                }
                UserRole role;
                if (isAdmin) {
                    role = UserRole.ADMIN;
                } else {
                    role = UserRole.MEMBER;
                }
                copy.setRole(role);
                return copy;
            }
        }
    }

}
