/*
 * Handles clicks for an EvtaRiaActivity in one of two ways, chosen by the mode given at
 * construction. Mode 0 closes the activity. Any other mode opens SearchActivity with its search
 * domain set to PAGE.
 */
package app.evtaria;

import android.content.Intent;
import android.view.View;

import app.activity.BaseActivity;
import com.quaranix.messenger.android.feature.Navigator;
import com.quaranix.messenger.android.feature.evtaria.EvtaRiaActivity;
import com.quaranix.messenger.android.feature.search.SearchActivity;
import com.quaranix.messenger.android.feature.search.SearchDomain;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class EvtaRiaClickListener implements View.OnClickListener {

    /**
     * Picks the branch in onClick. 0 finishes the activity, and every other value opens search, so
     * 1 and 7 behave the same.
     */
    public final int mode;
    public final EvtaRiaActivity activity;

    public EvtaRiaClickListener(EvtaRiaActivity evtaRiaActivity, int mode) {
        this.mode = mode;
        this.activity = evtaRiaActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                BaseActivity baseActivity = this.activity;
                int mode2 = EvtaRiaActivity.DEFAULT_FLAGS;
                Intrinsics.checkNotNullParameter(baseActivity, "this$0");
                baseActivity.finish();
                return;
            default:
                BaseActivity baseActivity2 = this.activity;
                int mode3 = EvtaRiaActivity.DEFAULT_FLAGS;
                Intrinsics.checkNotNullParameter(baseActivity2, "this$0");
                Navigator navigator = baseActivity2.getAppFeature();
                SearchDomain domain = SearchDomain.PAGE;
                Objects.requireNonNull(navigator);
                Intrinsics.checkNotNullParameter(domain, "searchDomain");
                // The intent is built and started on the navigator's context. The domain travels
                // as the "searchDomain" extra for SearchActivity to read.
                Intent intent = new Intent(navigator.context, SearchActivity.class);
                intent.putExtra("searchDomain", domain);
                navigator.context.startActivity(intent);
                return;
        }
    }
}
