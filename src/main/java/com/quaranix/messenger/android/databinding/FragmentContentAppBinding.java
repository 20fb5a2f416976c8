/*
 * Binds fragment_content_app on top of app.databinding.ContentAppBinding and adds the list and its
 * swipe-refresh layout, both found by id in the constructor. The static methods never return this
 * abstract class itself. Instead they build app.databinding.FragmentContentAppBinding from the
 * view with a null binding component.
 */
package com.quaranix.messenger.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import com.quaranix.fruitcompany.engage.android.R;

/** Binding of the views the holder reads (written for the hand-made data binding; layout fragment_content_app). */
public abstract class FragmentContentAppBinding extends app.databinding.ContentAppBinding {
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout;

    protected FragmentContentAppBinding(Object bindingComponent, View root, int slots) {
        super(bindingComponent, root, slots);
        this.recyclerView = (androidx.recyclerview.widget.RecyclerView) root.findViewById(R.id.recyclerView);
        // The field is named swipeRefreshLayout, but the view carries the id swipeRefresh.
        this.swipeRefreshLayout = (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) root.findViewById(R.id.swipeRefresh);
    }

    public static FragmentContentAppBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The view is added only when attachToRoot is true and root is not null, so the binding
        // always wraps the inflated view itself.
        View view = inflater.inflate(R.layout.fragment_content_app, root, false);
        if (attachToRoot && root != null) root.addView(view);
        return new app.databinding.FragmentContentAppBinding(null, view);
    }

    public static FragmentContentAppBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentContentAppBinding bind(View view) {
        return new app.databinding.FragmentContentAppBinding(null, view);
    }
}
