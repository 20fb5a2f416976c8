/*
 * Applies observed values to an EvtaRiaActivity, with the mode fixed at construction deciding how
 * the untyped value is cast and used. Mode 0 sets the toolbar title text and 1 sets the
 * empty-state text. Mode 2 switches between the empty state and the page list according to the
 * view model state, then clears the loading flag. Any other mode drives the swipe-refresh spinner.
 * Each instance must observe a source whose values match its mode's cast (String, PagedList or
 * Boolean), or onChanged throws ClassCastException.
 */
package app.evtaria;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import chat.view.ViewUtils;
import com.quaranix.fruitcompany.engage.android.R;
import com.quaranix.messenger.android.feature.evtaria.EvtaRiaActivity;

import app.util.ModeMapper;
import app.util.RecyclerUtils;
import app.list.ContactList;
import app.screen.ScreenActivity;
import kotlin.jvm.internal.Intrinsics;

public final class EvtaRiaObserver implements Observer<Object> {

    /**
     * Fixed per instance; every value other than 0, 1 and 2 falls to the Boolean refresh branch.
     */
    public final int mode;
    public final EvtaRiaActivity activity;

    public EvtaRiaObserver(EvtaRiaActivity evtaRiaActivity, int mode) {
        this.mode = mode;
        this.activity = evtaRiaActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.mode) {
            case 0:
                ScreenActivity screenActivity = this.activity;
                String str = (String) obj;
                int mode2 = EvtaRiaActivity.DEFAULT_FLAGS;
                Intrinsics.checkNotNullParameter(screenActivity, "this$0");
                ((TextView) screenActivity.findViewById(R.id.detail_screen_toolbar_title)).setText(str);
                return;
            case 1:
                ScreenActivity screenActivity2 = this.activity;
                String str2 = (String) obj;
                int mode3 = EvtaRiaActivity.DEFAULT_FLAGS;
                Intrinsics.checkNotNullParameter(screenActivity2, "this$0");
                ((TextView) screenActivity2.findViewById(R.id.emptyStateTextView)).setText(str2);
                return;
            case 2:
                final EvtaRiaActivity evtaRiaActivity = this.activity;
                final PagedList pages = (PagedList) obj;
                int mode4 = EvtaRiaActivity.DEFAULT_FLAGS;
                Intrinsics.checkNotNullParameter(evtaRiaActivity, "this$0");
                // The view model state is mapped to an enum whose ordinal picks the layout. 0
                // hides the empty state, 1 shows it, and 2 hides it, shows the list and submits
                // the pages. A higher ordinal changes no view, and only ordinal 2 hands the new
                // list to the adapter.
                int ordinal = ModeMapper.toMode(evtaRiaActivity.getViewModel().state).ordinal();
                if (ordinal != 0) {
                    // Starts at 1, meaning scroll after submitting, and drops to 0 when no scroll
                    // is wanted; it is read only in the ordinal 2 branch.
                    int scrollToTop = 1;
                    if (ordinal != 1) {
                        if (ordinal == 2) {
                            ((FrameLayout) evtaRiaActivity.findViewById(R.id.page_subscription_activity_empty_state)).setVisibility(8);
                            ((RecyclerView) evtaRiaActivity.findViewById(R.id.page_subscription_activity_recycler)).setVisibility(0);
                            RecyclerView recyclerView = (RecyclerView) evtaRiaActivity.findViewById(R.id.page_subscription_activity_recycler);
                            Intrinsics.checkNotNullExpressionValue(recyclerView, "page_subscription_activity_recycler");
                            // Decided before the new list is submitted
                            if (RecyclerUtils.isAtTop(recyclerView) || evtaRiaActivity.getPageAdapter().getItemCount() <= 0) {
                                // No scroll when the list is already at its top or the adapter
                                // held 0 items, as on a first load. A user who had scrolled down
                                // is moved back to the top once submitList has been called.
                                scrollToTop = 0;
                            }
                            // Passing null as the second argument means no commit callback is run
                            // after the differ takes the list.
                            evtaRiaActivity.getPageAdapter().differ.submitList(pages, null);
                            if (scrollToTop != 0) {
                                RecyclerView recyclerView2 = (RecyclerView) evtaRiaActivity.findViewById(R.id.page_subscription_activity_recycler);
                                Intrinsics.checkNotNullExpressionValue(recyclerView2, "page_subscription_activity_recycler");
                                ViewUtils.performScroll(recyclerView2, ScrollToTopAction.instance);
                            }
                        }
                    } else {
                        ((FrameLayout) evtaRiaActivity.findViewById(R.id.page_subscription_activity_empty_state)).setVisibility(0);
                    }
                } else {
                    ((FrameLayout) evtaRiaActivity.findViewById(R.id.page_subscription_activity_empty_state)).setVisibility(8);
                }
                // Runs after every ordinal branch of mode 2, so the loading flag is cleared
                // whatever the state was.
                evtaRiaActivity.getViewModel().loadingVisible.postValue(Boolean.FALSE);
                return;
            default:
                ScreenActivity screenActivity3 = this.activity;
                Boolean visible = (Boolean) obj;
                int mode5 = EvtaRiaActivity.DEFAULT_FLAGS;
                Intrinsics.checkNotNullParameter(screenActivity3, "this$0");
                SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) screenActivity3.findViewById(R.id.evtaRiaSwipeRefreshLayout);
                // A null Boolean fails this check instead of reaching the unboxing in
                // setRefreshing.
                Intrinsics.checkNotNullExpressionValue(visible, "visible");
                swipeRefreshLayout.setRefreshing(visible.booleanValue());
                return;
        }
    }
}
