/*
 * One Observer type serves many NewsFragment observations, with the kind field deciding which
 * value type is expected and what is done with it. Kind 0 applies a news list: it sets empty-state
 * and list visibility from the view model's load state, decides whether to reset the scroll,
 * submits the list and clears the refreshing flag. Other kinds drive the swipe-refresh spinner,
 * open a user profile or navigation target, open a URL on the configured domain, trigger a
 * refresh, toggle the toolbar subtitle or show a toast. Any throwable from a handler passes
 * through rethrow unchanged.
 */
package app.article;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.analytics.BaseFragment;
import app.analytics.UrlNavigator;
import com.quaranix.fruitcompany.engage.android.R;
import app.repository.RefreshSignals;
import app.data.AppPreferences;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import app.list.ContactList;
import app.util.AppExtensionsKt;
import util.RecyclerUtils;
import util.StateResolver;
import chat.view.ViewUtils;

public final class NewsStateObserver implements Observer {
    // selects which handler below runs for the observed value
    public final int kind;
    /**
     * Every handler reads views, the view model and navigators from this fragment; kinds 0 and 1
     * use the looked-up views without null checks, so they need the fragment's view to exist.
     */
    public final NewsFragment target;

    @Override public final void onChanged(final Object arg) {

        try {

            switch (kind) {
                case 0: {
                    final NewsFragment this$0 = target;
                    ContactList news = (ContactList) arg;
                    int i = NewsFragment.DEFAULT_FLAG;
                    Intrinsics.checkNotNullParameter(this$0, "this$0");
                    // A null list is ignored, leaving visibility, adapter contents and the
                    // refreshing flag untouched.
                    if (news != null) {
                        boolean scroll = true;
                        // the resolved state's ordinal decides which of empty state and list are shown
                        switch (StateResolver.resolve(this$0.getViewModel().loadState).ordinal()) {
                            // Ordinal 2 hides the empty state (8 is View.GONE) and shows the list
                            // (0 is View.VISIBLE); ordinal 1 below does the reverse.
                            case 2: {
                                View view = this$0.getView();
                                (view == null ? null : view.findViewById(R.id.newsEmptyState)).setVisibility(8);
                                View view2 = this$0.getView();
                                ((RecyclerView) (view2 == null ? null : view2.findViewById(R.id.news_fragment_recycler))).setVisibility(0);
                                break;
                            }
                            case 1: {
                                View view3 = this$0.getView();
                                (view3 == null ? null : view3.findViewById(R.id.newsEmptyState)).setVisibility(0);
                                View view4 = this$0.getView();
                                ((RecyclerView) (view4 == null ? null : view4.findViewById(R.id.news_fragment_recycler))).setVisibility(8);
                                break;
                            }
                            // Ordinal 0 hides only the empty state and leaves the list's
                            // visibility as it was; any other ordinal changes neither view.
                            case 0: {
                                View view5 = this$0.getView();
                                (view5 == null ? null : view5.findViewById(R.id.newsEmptyState)).setVisibility(8);
                                break;
                            }
                        }
                        View view6 = this$0.getView();
                        View findViewById = view6 == null ? null : view6.findViewById(R.id.news_fragment_recycler);
                        Intrinsics.checkNotNullExpressionValue(findViewById, "news_fragment_recycler");
                        // The scroll decision is taken before the new list reaches the adapter, so
                        // it reflects the screen as the user saw it; a reset happens only when the
                        // recycler is not scrolled and getNewsAdapter().getItemCount() is above zero.
                        if (RecyclerUtils.isScrolled((RecyclerView) findViewById) || this$0.getNewsAdapter().getItemCount() <= 0) {
                            scroll = false;
                        }
                        this$0.getNewsAdapter().submitList(news);
                        if (scroll) {
                            View view7 = this$0.getView();
                            View findViewById2 = view7 == null ? null : view7.findViewById(R.id.news_fragment_recycler);
                            Intrinsics.checkNotNullExpressionValue(findViewById2, "news_fragment_recycler");
                            // Example: the adapter held 5 items and the user had not scrolled, so
                            // scroll stays true and ResetScrollAction runs; with 0 items before
                            // the submit, it is skipped.
                            ViewUtils.runScrollAction((RecyclerView) findViewById2, ResetScrollAction.INSTANCE);
                        }
                        // Reached for every non-null list, empty ones included, so refreshing is
                        // cleared after each delivered list.
                        this$0.getViewModel().refreshing.postValue(Boolean.FALSE);
                        return;
                    }
                    return;
                }
                case 1: {
                    NewsFragment this$02 = target;
                    Boolean bool = (Boolean) arg;
                    int i2 = NewsFragment.DEFAULT_FLAG;
                    Intrinsics.checkNotNullParameter(this$02, "this$0");
                    View view8 = this$02.getView();
                    // A null Boolean fails this check and throws, and the outer catch rethrows
                    // that unchanged.
                    Intrinsics.checkNotNullExpressionValue(bool, "visible");
                    ((SwipeRefreshLayout) (view8 == null ? null : view8.findViewById(R.id.newsSwipeRefreshLayout)))
                        .setRefreshing(bool);
                    return;
                }
                case 2: {
                    NewsFragment this$03 = target;
                    String str = (String) arg;
                    int i3 = NewsFragment.DEFAULT_FLAG;
                    Intrinsics.checkNotNullParameter(this$03, "this$0");
                    try {
                        Intrinsics.checkNotNullExpressionValue(str, "userId");
                        // Blank ids, empty or whitespace-only, open nothing; a null id fails the
                        // check above, and its exception is caught below and shown as a toast.
                        if (!StringsKt.isBlank(str)) {
                            this$03.getNavigator().openUserProfile(str);
                            return;
                        }
                        return;
                    } catch (Exception unused) {
                        // The failure is shown to the user as a toast.
                        String message = unused.getMessage();
                        // Falls back to toString() when the exception has no message, so the toast
                        // text is never null.
                        AppExtensionsKt.showFragmentToast(this$03, message != null ? message : unused.toString());
                        return;
                    }
                }
                case 3:
                    BaseFragment this$04 = (BaseFragment)target;
                    String str2 = (String)arg;
                    int i4 = NewsFragment.DEFAULT_FLAG;
                    Intrinsics.checkNotNullParameter(this$04, "this$0");
                    // A null target is ignored; any non-null string, even an empty one, is passed
                    // to navigate.
                    if (str2 != null) {
                        this$04.getNavigator().navigate(str2);
                        return;
                    }
                    return;
                case 4:
                    NewsFragment this$05 = target;
                    String str3 = (String) arg;
                    int i5 = NewsFragment.DEFAULT_FLAG;
                    Intrinsics.checkNotNullParameter(this$05, "this$0");
                    this$05.getUrlNavigator().navigateFromUrl(
                                   "https://" + ((AppPreferences) this$05.newsService.getValue()).getDomain()
                                       + str3, null, null);
                    return;
                case 5: {
                    NewsFragment this$06 = target;
                    Boolean bool2 = (Boolean) arg;
                    int i6 = NewsFragment.DEFAULT_FLAG;
                    Intrinsics.checkNotNullParameter(this$06, "this$0");
                    Intrinsics.checkNotNullExpressionValue(bool2, "it");
                    // Only TRUE triggers a refresh; FALSE is then posted back to refreshRequested,
                    // so a later delivery of that value does nothing here.
                    if (bool2.booleanValue()) {
                        this$06.getViewModel().refresh();
                        ((RefreshSignals) this$06.shellViewModel.getValue()).refreshRequested.postValue(Boolean.FALSE);
                        return;
                    }
                    return;
                }
                case 6: {
                    Fragment this$07 = target;
                    Boolean bool3 = (Boolean) arg;
                    int i7 = NewsFragment.DEFAULT_FLAG;
                    Intrinsics.checkNotNullParameter(this$07, "this$0");
                    boolean z = false;
                    View view9 = this$07.getView();
                    if ((Toolbar) (view9 == null ? null : view9.findViewById(R.id.detail_screen_toolbar)) == null) {
                        z = true;
                    }
                    // Without the detail toolbar in the view the subtitle is left alone; with it,
                    // the subtitle view must also exist, since it is used without a null check.
                    if (z) {
                        return;
                    }
                    View view10 = this$07.getView();
                    TextView textView = (TextView) (view10 == null ? null : view10.findViewById(R.id.detailScreenToolbarSubtitle));
                    Intrinsics.checkNotNullExpressionValue(bool3, "public");
                    // Public (TRUE) hides the subtitle with GONE (8); FALSE shows it with VISIBLE
                    // (0).
                    textView.setVisibility(bool3.booleanValue() ? 8 : 0);
                    return;
                }
                default: {
                    NewsFragment this$08 = target;
                    String str4 = (String) arg;
                    int i8 = NewsFragment.DEFAULT_FLAG;
                    Intrinsics.checkNotNullParameter(this$08, "this$0");
                    Intrinsics.checkNotNullExpressionValue(str4, "text");
                    // Any kind above 6 shows the observed text as a toast; a null text fails the
                    // check above.
                    AppExtensionsKt.showFragmentToast(this$08, str4);
                    return;
                }
            }
        } catch (Throwable thrown) {
            // rethrow always throws, so this throw is never reached; it only lets checked
            // throwables leave onChanged unchanged.
            throw rethrow(thrown);
        }
    }

    public NewsStateObserver(final NewsFragment target, final int kind) {
        this.kind = kind;
        // Every kind takes the same path, so kind is not validated here; an unknown kind falls
        // through to the toast handler in onChanged.
        switch (kind) {
            default:
                this.target = target;
                return;
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        // The cast to T is erased at runtime, so thrown leaves as its real type and callers need
        // no throws clause for it.
        throw (T) thrown;
    }
}
