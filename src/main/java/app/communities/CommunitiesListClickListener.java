/*
 * Handles the two click targets of the communities list screen with one listener class. The kind
 * passed at construction picks the action: kind 0 closes the activity, and any other kind opens
 * the search screen limited to communities. Both branches act on the same captured activity. The
 * search branch gets the Navigator from that activity and starts the intent from the Navigator's
 * context rather than from the activity.
 */
package app.communities;

import android.content.Intent;
import android.view.View;

import com.quaranix.messenger.android.feature.communities.CommunitiesListActivity;
import com.quaranix.messenger.android.feature.search.SearchActivity;
import com.quaranix.messenger.android.feature.search.SearchDomain;
import com.quaranix.messenger.android.feature.Navigator;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class CommunitiesListClickListener implements View.OnClickListener {

    // 0 closes the screen, anything else opens the community search
    public final int kind;
    public final CommunitiesListActivity activity;

    @Override
    public void onClick(View v) {
        switch (kind) {
        case 0:
            CommunitiesListActivity communitiesListActivity = this.activity;
            Intrinsics.checkNotNullParameter(communitiesListActivity, "this$0");
            communitiesListActivity.finish();
            return;
        default:
            communitiesListActivity = (CommunitiesListActivity) this.activity;
            Intrinsics.checkNotNullParameter(communitiesListActivity, "this$0");
            // SearchActivity receives the SearchDomain enum under the "searchDomain" extra, so the
            // reading side has to use that exact key.
            Navigator appFeature = communitiesListActivity.getAppFeature();
            SearchDomain searchDomain = SearchDomain.COMMUNITY;
            Objects.requireNonNull(appFeature);
            Intrinsics.checkNotNullParameter(searchDomain, "searchDomain");
            // The intent targets SearchActivity explicitly through the Navigator's context, so the
            // launch does not rely on intent resolution.
            Intent intent = new Intent(appFeature.context, (Class<?>) SearchActivity.class);
            intent.putExtra("searchDomain", searchDomain);
            appFeature.context.startActivity(intent);
            return;
        }
    }

    public CommunitiesListClickListener(CommunitiesListActivity communitiesListActivity, int i) {
        this.kind = i;
        this.activity = communitiesListActivity;
    }
}
