/*
 * Handles the answer to whether the user may open a timeline item's target from the details
 * screen. By kind, one instance observes canViewPage (0), canViewArticle (1) or canViewEvent (any
 * other) on the activity's view model, carrying the tapped timeline item. On true it navigates to
 * the page, article or shared event taken from the item's data. On false it calls the activity's
 * observeErrors. In both cases it then removes all of the activity's observers on that LiveData,
 * so only the first answer is acted on.
 */
package app.timeline.details;

import androidx.lifecycle.Observer;

import com.quaranix.messenger.android.feature.Navigator;
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsActivity;
import com.quaranix.messenger.android.io.persistence.data.ArticleParams;
import com.quaranix.messenger.android.io.persistence.data.ArticleTarget;
import com.quaranix.messenger.android.io.persistence.data.SharedEventData;
import com.quaranix.messenger.android.io.persistence.data.TimelineData;
import com.quaranix.messenger.android.io.persistence.data.TimelinePage;

import app.analytics.UrlNavigator;
import app.model.TimelineItem;

import kotlin.jvm.internal.Intrinsics;

public final class TimelineDetailsObserver implements Observer {

    // 0 opens a page, 1 an article, anything else a shared event, once access is known
    public final int kind;
    public final TimelineDetailsActivity activity;
    public final TimelineItem timelineItem;

    @Override
    public void onChanged(Object value) {
        // Any throwable, checked or not, leaves through rethrow as the same object, without
        // wrapping.
        try {
            String str = null;
            switch (kind) {
            case 0: {
                TimelineDetailsActivity timelineDetailsActivity = this.activity;
                TimelineItem timelineItem = this.timelineItem;
                Boolean canView = (Boolean) value;
                Intrinsics.checkNotNullParameter(timelineDetailsActivity, "this$0");
                Intrinsics.checkNotNullParameter(timelineItem, "$timelineItem");
                Intrinsics.checkNotNullExpressionValue(canView, "canView");
                if (canView) {
                    Navigator appFeature = timelineDetailsActivity.getAppFeature();
                    TimelineData timelineData = timelineItem.data;
                    if (timelineData != null) {
                        TimelinePage timelinePage = timelineData.page;
                        if (timelinePage != null) {
                            // The page id is reached only if both data and page are present.
                            str = timelinePage.id;
                        }
                    }
                    // A missing data, page or id still calls openPage, with "" in place of null.
                    appFeature.openPage(str == null ? "" : str);
                } else {
                    timelineDetailsActivity.observeErrors();
                }
                // removeObservers drops every observer of canViewPage owned by this activity, not
                // just this one. A later value is therefore ignored until the activity observes
                // again.
                timelineDetailsActivity.getViewModel().canViewPage.removeObservers(timelineDetailsActivity);
                return;
            }
            case 1: {
                TimelineDetailsActivity timelineDetailsActivity = this.activity;
                TimelineItem timelineItem = this.timelineItem;
                Boolean canView = (Boolean) value;
                Intrinsics.checkNotNullParameter(timelineDetailsActivity, "this$0");
                Intrinsics.checkNotNullParameter(timelineItem, "$timelineItem");
                Intrinsics.checkNotNullExpressionValue(canView, "canView");
                // Unlike the page case, a gap anywhere along data, articlePage, articleTarget,
                // params or articleId skips navigation silently. The observers are still removed
                // below.
                if (canView) {
                    Navigator appFeature = timelineDetailsActivity.getAppFeature();
                    TimelineData timelineData = timelineItem.data;
                    if (timelineData != null) {
                        TimelinePage timelinePage = timelineData.articlePage;
                        if (timelinePage != null) {
                            ArticleTarget articleTarget = timelinePage.articleTarget;
                            if (articleTarget != null) {
                                ArticleParams articleParams = articleTarget.params;
                                if (articleParams != null) {
                                    String articleId = articleParams.articleId;
                                    if (articleId != null) {
                                        appFeature.openArticle(articleId);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    timelineDetailsActivity.observeErrors();
                }
                // Removing the observers after the first answer stops a repeated true from opening
                // the article a second time.
                timelineDetailsActivity.getViewModel().canViewArticle.removeObservers(timelineDetailsActivity);
                return;
            }
            default: {
                TimelineDetailsActivity timelineDetailsActivity = this.activity;
                TimelineItem timelineItem = this.timelineItem;
                Boolean canView = (Boolean) value;
                Intrinsics.checkNotNullParameter(timelineDetailsActivity, "this$0");
                Intrinsics.checkNotNullParameter(timelineItem, "$timelineItem");
                Intrinsics.checkNotNullExpressionValue(canView, "canView");
                if (canView) {
                    UrlNavigator coordinator = timelineDetailsActivity.getCoordinator();
                    Navigator appFeature = timelineDetailsActivity.getAppFeature();
                    TimelineData timelineData = timelineItem.data;
                    String eventId;
                    SharedEventData sharedEventData;
                    // With no data or no sharedEvent, eventUrl receives a null event id.
                    if (timelineData != null && (sharedEventData = timelineData.sharedEvent) != null) {
                        eventId = sharedEventData.eventId;
                    } else {
                        eventId = null;
                    }
                    // In the mask 6 (binary 110), bits 1 and 2 are set, so the second and third
                    // arguments, passed as null, take their declared defaults.
                    UrlNavigator.navigate$default(coordinator, appFeature.eventUrl(eventId), null, null, 6);
                } else {
                    timelineDetailsActivity.observeErrors();
                }
                // canViewEvent is cleared the same way for both answers, so error handling also
                // runs only once.
                timelineDetailsActivity.getViewModel().canViewEvent.removeObservers(timelineDetailsActivity);
                return;
            }
            }
        } catch (Throwable th) {
            // rethrow never returns normally; its return type only lets this line read as a throw
            // statement.
            throw rethrow(th);
        }
    }

    public TimelineDetailsObserver(TimelineDetailsActivity timelineDetailsActivity, TimelineItem timelineItem, int i) {
        this.kind = i;
        this.activity = timelineDetailsActivity;
        this.timelineItem = timelineItem;
    }

    // Rethrows any throwable, checked or not, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because T is erased, the cast checks nothing, and the original throwable is thrown
        // as-is, whatever its checked type.
        throw (T) thrown;
    }
}
