/*
 * Abstract binding of the wiki list screen. Its constructor finds the swipe-refresh, list,
 * empty-state and progress views by id. Both static inflate methods and bind end in a new
 * WikiBindingImpl with a null binding component, and each call builds a fresh binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import com.quaranix.fruitcompany.engage.android.R;

/** Binding of the views the holder reads (written for the hand-made data binding; layout fragment_wiki_list). */
public abstract class WikiBinding extends SimpleViewDataBinding {
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;
    public final androidx.recyclerview.widget.RecyclerView list;
    public final android.widget.TextView emptyState;
    public final android.widget.ProgressBar progress;

    /**
     * A field stays null when the root has no view with its id, because the cast of a null result
     * succeeds.
     */
    protected WikiBinding(Object bindingComponent, View root, int slots) {
        super(bindingComponent, root, slots);
        this.swipeRefresh = (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) root.findViewById(R.id.wikiSwipeRefresh);
        this.list = (androidx.recyclerview.widget.RecyclerView) root.findViewById(R.id.wikiList);
        this.emptyState = (android.widget.TextView) root.findViewById(R.id.wikiEmptyState);
        this.progress = (android.widget.ProgressBar) root.findViewById(R.id.wikiProgress);
    }

    public static WikiBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The view is inflated without attaching, so it is added below only on request. With a
        // null parent, as in the one-argument inflate, the layout root's layout_* attributes are
        // not applied.
        View view = inflater.inflate(R.layout.fragment_wiki_list, root, false);
        if (attachToRoot && root != null) root.addView(view);
        return new app.databinding.WikiBindingImpl(null, view);
    }

    public static WikiBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WikiBinding bind(View view) {
        return new app.databinding.WikiBindingImpl(null, view);
    }
}
