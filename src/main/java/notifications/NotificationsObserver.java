/*
 * Reacts to observed values for a notifications fragment, and the kind fixed at construction picks
 * which branch of onChanged runs. Kind 0 takes a paged notification list, switches between the
 * empty-state view and the list, hands the list to the fragment's adapter and may scroll to the
 * top. Kinds 1 and 2 drive the swipe-refresh indicator and the loading dialog. Kind 3 opens the
 * target of a notification, and kinds 4, 5 and any other value show toasts. Each branch reaches
 * its views, adapter, navigator and helpers through the owning fragment, and views are looked up
 * afresh on every call.
 */
package notifications;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;


import com.quaranix.fruitcompany.engage.android.R;
import com.quaranix.messenger.android.feature.Navigator;
import com.quaranix.messenger.android.io.model.receive.NotificationAuthorResponse;
import com.quaranix.messenger.android.io.model.receive.NotificationTargetParamsResponse;
import com.quaranix.messenger.android.io.model.receive.NotificationTargetResponse;
import com.quaranix.messenger.android.io.network.exceptions.CantAccessCommunitiesException;
import com.quaranix.messenger.android.io.network.exceptions.ModuleNotSupportedException;
import com.quaranix.messenger.android.views.CoyoLoadingDialog;

public final class NotificationsObserver implements Observer<Object> {

    /**
     * Selects the branch in onChanged. Values 0 to 5 have their own cases, and any other value,
     * negative ones included, falls to the default branch, which behaves like 5.
     */
    public final int kind;
    public final NotificationsFragment owner;

    public NotificationsObserver(NotificationsFragment owner, int kind) {
        this.kind = kind;

        // Every case, default included, assigns the same owner, so construction is identical for
        // every kind and the final field is set exactly once on each path.
        switch (this.kind) {
            case 0:
                this.owner = owner;
                break;
            case 1:
                this.owner = owner;
                break;
            case 2:
                this.owner = owner;
                break;
            case 3:
                this.owner = owner;
                break;
            case 4:
                this.owner = owner;
                break;
            case 5:
                this.owner = owner;
                break;
            case 6:
                this.owner = owner;
                break;
            default:
                this.owner = owner;
                break;
        }
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 0: {
                // The cast is unchecked. A value that is not a PagedList fails here with
                // ClassCastException, and null is allowed.
                PagedList<NotificationItem> items = (PagedList<NotificationItem>) value;
                View rootView;
                LinearLayout emptyView;
                RecyclerView listView;
                // Maps the list to three states: null gives 0, empty gives 1, and non-empty gives
                // 2. For example, an empty list takes case 1, which sets the empty view to 0
                // (View.VISIBLE) and the list to 8 (View.GONE).
                switch (items == null ? 0 : items.isEmpty() ? 1 : 2) {
                    case 0:
                        rootView = this.owner.getView();
                        // Views are looked up through the fragment's current root view. If the
                        // fragment has no view, the lookup yields null and setVisibility throws,
                        // so this observer must only receive values while the view exists.
                        emptyView = rootView == null ? null : (LinearLayout) rootView.findViewById(R.id.emptyStateView);
                        emptyView.setVisibility(8);
                        rootView = this.owner.getView();
                        listView = rootView == null ? null : (RecyclerView) rootView.findViewById(R.id.notificationsFragmentRecyclerView);
                        listView.setVisibility(8);
                        break;
                    case 1:
                        rootView = this.owner.getView();
                        emptyView = rootView == null ? null : (LinearLayout) rootView.findViewById(R.id.emptyStateView);
                        emptyView.setVisibility(0);
                        rootView = this.owner.getView();
                        listView = rootView == null ? null : (RecyclerView) rootView.findViewById(R.id.notificationsFragmentRecyclerView);
                        listView.setVisibility(8);
                        break;
                    case 2:
                        rootView = this.owner.getView();
                        emptyView = rootView == null ? null : (LinearLayout) rootView.findViewById(R.id.emptyStateView);
                        emptyView.setVisibility(8);
                        rootView = this.owner.getView();
                        listView = rootView == null ? null : (RecyclerView) rootView.findViewById(R.id.notificationsFragmentRecyclerView);
                        listView.setVisibility(0);
                        break;
                }

                // The list is submitted in all three states, so a null value is passed to the
                // adapter as it is.
                this.owner.getAdapter().submitList(items);

                rootView = this.owner.getView();
                listView = rootView == null ? null : (RecyclerView) rootView.findViewById(R.id.notificationsFragmentRecyclerView);
                // canScrollVertically(-1) is false only when the list is already at its top. Only
                // then, and only if the adapter holds items, the list is scrolled to position 0,
                // which keeps it pinned to the first row.
                if (!listView.canScrollVertically(-1) && this.owner.getAdapter().getItemCount() > 0) {
                    rootView = this.owner.getView();
                    listView = rootView == null ? null : (RecyclerView) rootView.findViewById(R.id.notificationsFragmentRecyclerView);
                    listView.scrollToPosition(0);
                }
                break;
            }
            case 1: {
                // The Boolean is unboxed by setRefreshing, so a null value throws
                // NullPointerException.
                Boolean visible = (Boolean) value;
                View rootView = this.owner.getView();
                SwipeRefreshLayout refreshLayout = rootView != null
                        ? (SwipeRefreshLayout) rootView.findViewById(R.id.notificationsSwipeRefreshLayout) : null;
                refreshLayout.setRefreshing(visible);
                break;
            }
            case 2: {
                // Unboxing to boolean here means a null value throws before the dialog is touched.
                boolean show = (Boolean) value;
                CoyoLoadingDialog dialog = this.owner.getLoadingDialog();
                if (show) {
                    dialog.show();
                } else {
                    dialog.dismiss();
                }
                break;
            }
            case 3: {
                NotificationItem notification = (NotificationItem) value;
                // A null notification, or one without a target, is ignored without any navigation.
                if (notification != null) {
                    try {
                        NotificationTargetResponse targetData = notification.target;
                        if (targetData != null) {
                            // The last argument marks the two null arguments as defaults.
                            switch (targetData.getName().hashCode()) {
                                case -1769807791:
                                    // The timeline_item, file, user and workspace-list targets
                                    // need non-null params. The wiki-article and blog-article
                                    // targets pass params to the navigator even when they are
                                    // null.
                                    if (targetData.getName().equals("timeline_item") && targetData.getParams() != null) {
                                        this.owner.getLinkHandler().navigateFromUrl(this.owner.getNavigator().timelineItemUrl(targetData.getParams()), null, null);
                                    }
                                    break;
                                case -1491947559:
                                    if (targetData.getName().equals("wiki-article")) {
                                        this.owner.getLinkHandler().navigateFromUrl(this.owner.getNavigator().wikiArticleUrl(targetData.getParams()), null, null);
                                    }
                                    break;
                                case 3143036:
                                    if (targetData.getName().equals("file") && targetData.getParams() != null) {
                                        this.owner.getLinkHandler().navigateFromUrl(this.owner.getNavigator().fileUrl(targetData.getParams()), null, null);
                                    }
                                    break;
                                case 3599307:
                                    if (targetData.getName().equals("user") && targetData.getParams() != null) {
                                        try {
                                            this.owner.getLinkHandler().navigateFromUrl("contact://@" + targetData.getParams().getId(), null, null);
                                        } catch (Exception e) {
                                            this.owner.showNavigationError();
                                        }
                                    }
                                    break;
                                case 753564374:
                                    if (targetData.getName().equals("workspace-list") && targetData.getParams() != null) {
                                        // Opens the workspace list with the argument true,
                                        // directly on the navigator rather than through the link
                                        // handler. The params are checked but not passed on.
                                        this.owner.getNavigator().openWorkspaceList(true);
                                    }
                                    break;
                                case 1108864149:
                                    if (targetData.getName().equals("workspace")) {
                                        NotificationTargetParamsResponse params = targetData.getParams();
                                        if (params != null) {

                                            try {
                                                // Only CantAccessCommunitiesException is caught
                                                // here. Any other exception from openWorkspace
                                                // reaches the outer catch, which also shows the
                                                // navigation error.
                                                this.owner.getNavigator().openWorkspace(params.getId());
                                            } catch (CantAccessCommunitiesException e) {
                                                this.owner.showNavigationError();
                                            }


                                        }
                                    }
                                    break;
                                case 1770156086:
                                    if (targetData.getName().equals("workspace-requested")) {
                                        Navigator navigator = this.owner.getNavigator();
                                        NotificationAuthorResponse author = notification.author;
                                        // Joins the https scheme, the preferences domain and the
                                        // author's id into a workspaces members/requested path. If
                                        // the author is null, workspaceId stays null and string
                                        // concatenation writes the word null into the path.
                                        String host = navigator.getPreferences().getDomain();
                                        String workspaceId = null;
                                        if (author != null) {
                                            workspaceId = author.id;
                                        }
                                        navigator.openUrl("https://" + host + "/workspaces/" + workspaceId + "/members/requested");
                                    }
                                    break;
                                case 1825250763:
                                    if (targetData.getName().equals("blog-article")) {
                                        this.owner.getLinkHandler().navigateFromUrl(this.owner.getNavigator().blogArticleUrl(targetData.getParams()), null, null);
                                    }
                                    break;
                                // Names with no matching case fall through without any effect.
                                default:
                                    break;
                            }
                        }

                    } catch (Exception e) {
                        // ModuleNotSupportedException shows the navigation error. Any other
                        // failure also shows the navigation error.
                        if (e instanceof ModuleNotSupportedException) {
                            // Because the catch covers every Exception, no navigation failure for
                            // this notification escapes onChanged.
                            this.owner.showNavigationError();
                        } else {
                            this.owner.showNavigationError();
                        }
                    }
                }

                break;
            }
            case 4:
                // Kind 4 ignores the value and shows a fixed string resource.
                Toast.makeText(this.owner.getContext(), R.string.notifications_read_all_message, Toast.LENGTH_SHORT).show();

                break;
            case 5: {
                // The value must be a String or null. The default branch below repeats this exact
                // behaviour.
                String text = (String) value;
                Toast.makeText(this.owner.getContext(), text, Toast.LENGTH_SHORT).show();
                break;
            }
            default: {
                String text = (String) value;
                Toast.makeText(this.owner.getContext(), text, Toast.LENGTH_SHORT).show();
            }
        }

    }

}
