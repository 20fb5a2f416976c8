package app.channel.details;

import app.data.Channel;
import app.data.ChannelMemberItem;
import app.data.Contact;
import com.quaranix.messenger.android.io.model.UserRole;
import java.util.List;
import java.util.concurrent.Executor;
import kotlin.text.StringsKt;

/**
 * Kind 0 maps a Channel to the paged members of that channel; any other kind maps one
 * ChannelMemberItem and is the mapper passed with the channel's contacts.
 */
public final class ChannelMemberMapper implements n.a_2 {
    public final int kind;
    public final ChannelDetailsViewModel owner;

    public ChannelMemberMapper(ChannelDetailsViewModel owner, int kind) {
       this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object d(Object e) {
        switch (this.kind) {
            case 0: {
                Channel channel = (Channel) e;
                // The channel must be non-null, because its id is read straight away.
                a1.f_2.a_2 factory = owner.channelDao.getChannelContacts(channel.id).b(new ChannelMemberMapper(owner, 1));
                a1.k_2.e_2 config = new a1.k_2.e_2(80, 80, true, 240, Integer.MAX_VALUE);
                Executor fetchExecutor = l.a_2.d;
                Executor notifyExecutor = l.a_2.c;
                // paged live data of the channel's members
                return new a1.g_2(fetchExecutor, null, factory, config, notifyExecutor, fetchExecutor, null).b;
            }
            default: {
                ChannelMemberItem item = (ChannelMemberItem) e;
                Contact member = item.member;
                Channel channel = item.channel;
                // The role is set on this new item, so the incoming item keeps whatever role it
                // had.
                ChannelMemberItem copy = new ChannelMemberItem(member, channel);
                Contact currentMember = item.member;
                Channel currentChannel = item.channel;
                String userId = currentMember.id;
                // a member is an admin when the channel lists their user id
                boolean isAdmin;
                // A blank user id never counts as admin, even if it is listed. A missing channel
                // or a missing admin list also gives MEMBER.
                if (!StringsKt.isBlank(userId)) {
                    List<String> adminIds;
                    if (currentChannel != null && (adminIds = currentChannel.adminIds) != null) {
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
                copy.role = role;
                return copy;
            }
        }
    }

}
