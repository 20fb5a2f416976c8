package com.quaranix.messenger.android.util;

import androidx.lifecycle.LifecycleOwner;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Paged list adapter that keeps the lifecycle owner its rows' results are observed under, as a field the Java
 * listeners read (its subclasses keep their own property of that name).
 */
public abstract class OwnedPagedListAdapter<T, VH extends RecyclerView.ViewHolder> extends PagedListAdapter<T, VH> {
    public final LifecycleOwner lifecycleOwner;

    protected OwnedPagedListAdapter(DiffUtil.ItemCallback<T> diffCallback, LifecycleOwner lifecycleOwner) {
        super(diffCallback);
        this.lifecycleOwner = lifecycleOwner;
    }
}
