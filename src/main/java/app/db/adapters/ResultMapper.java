/*
 * Implements the app's Function interface with six shared instances whose kind picks the
 * conversion in apply. The conversions are reading a transaction path, wrapping a community's
 * membership flag in a new g0_2, taking a count from a Resource of ArticleData, checking a
 * timeline item's flag, and wrapping Page and LikeUser rows as list items. The community, Resource
 * and wrapper branches accept null input and fall back to false or 0.
 */
package app.db.adapters;

import androidx.lifecycle.g0_2;

import app.db.framework.SupportTransaction;
import app.function.Function;
import app.likes.sheet.LikeUserItem;
import app.model.ArticleData;
import app.model.LikeUser;
import app.model.TimelineItem;
import app.evtaria.PageItem;
import app.repository.Resource;

import com.quaranix.messenger.android.io.persistence.data.Community;
import com.quaranix.messenger.android.io.persistence.data.Page;

import kotlin.jvm.internal.Intrinsics;

public final class ResultMapper implements Function {
    public static final ResultMapper CONNECTION_CALL = new ResultMapper(0);
    public static final ResultMapper COMMUNITY_LIVE_DATA = new ResultMapper(1);
    public static final ResultMapper FILE_COUNT = new ResultMapper(2);
    public static final ResultMapper FLAG_PRESENT = new ResultMapper(3);
    public static final ResultMapper PAGE_ITEM = new ResultMapper(4);
    public static final ResultMapper ATTACHMENT_ITEM = new ResultMapper(5);
    /**
     * Any kind other than 0 to 4 falls to the LikeUser branch.
     */
    public final int kind;

    public ResultMapper(int i) {
        this.kind = i;
    }

    @Override
    public final Object apply(Object obj) {
        boolean z = false;
        switch (this.kind) {
            case 0:
                return ((SupportTransaction) obj).getPath();
            case 1:
                // A new g0_2 is created on every call, so each input gets its own instance.
                g0_2 liveData = new g0_2();
                Community community = (Community) obj;
                Boolean bool = null;
                if (community != null) {
                    // Membership stays false when there is no community.
                    bool = Boolean.valueOf(community.isMember());
                }
                if (bool != null) {
                    z = bool.booleanValue();
                }
                // The boolean is passed to j on the new instance before the instance is returned.
                liveData.j(Boolean.valueOf(z));
                return liveData;
            case 2:
                Integer num = null;
                Resource resource = (Resource) obj;
                if (resource != null) {
                    ArticleData articleData = (ArticleData) resource.getData();
                    if (articleData != null) {
                        num = Integer.valueOf(articleData.count);
                    }
                }
                // A null resource or null data leaves num null and gives 0; otherwise the
                // article's count is returned.
                return Integer.valueOf(num != null ? num.intValue() : 0);
            case 3:
                TimelineItem.TimelineItemWrapper wrapper = (TimelineItem.TimelineItemWrapper) obj;
                TimelineItem item = wrapper != null ? wrapper.item : null;
                // The flag is false when the wrapper or its item is missing.
                boolean z2 = item != null && item.flagged;
                return Boolean.valueOf(z2);
            case 4:
                Page page = (Page) obj;
                // A null page fails fast before it is wrapped; the LikeUser branch checks its
                // input the same way.
                Intrinsics.checkNotNullExpressionValue(page, "it");
                return new PageItem(page);
            default:
                LikeUser likeUser = (LikeUser) obj;
                Intrinsics.checkNotNullExpressionValue(likeUser, "it");
                return new LikeUserItem(likeUser);
        }
    }
}
