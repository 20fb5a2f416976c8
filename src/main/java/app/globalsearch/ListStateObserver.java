/*
 * Observes search state for the global search fragment. With type 0 it handles the search
 * Resource: it shows results and, on each non-empty success, re-registers an events observer built
 * from the group types. Any other type takes an item list and refills the adapter. The events
 * observer is stored in a field between calls, so each new registration can remove the previous
 * one first.
 */
package app.globalsearch;

import androidx.lifecycle.Observer;

import app.content.DispatchingObserver;
import app.repository.Resource;
import app.globalsearch.model.SearchGroup;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ListStateObserver implements Observer<Object> {
    // Selects whether search results or adapter items are observed.
    public final int type;
    public final GlobalSearchFragment fragment;
    /**
     * This holds the observer registered by the last non-empty success, or null before the first
     * one. Keeping it is what allows the removal in the next success.
     */
    private DispatchingObserver eventsObserver;

    public ListStateObserver(GlobalSearchFragment globalSearchFragment, int i) {
        this.type = i;
        this.fragment = globalSearchFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object t) {
        switch (this.type) {
            case 0: {
                GlobalSearchFragment globalSearchFragment = this.fragment;
                Resource resource = (Resource) t;
                Intrinsics.checkNotNullParameter(globalSearchFragment, "this$0");
                // This runs on every search emission before the result kind is checked, so loading
                // and error states also call it.
                globalSearchFragment.observeTranslations(false);
                if (resource instanceof Resource.SuccessResult) {
                    Resource.SuccessResult successResult = (Resource.SuccessResult) resource;
                    // The success data must be a Collection of SearchGroup; any other type fails
                    // the casts here and below.
                    if (!((Collection) successResult.getData()).isEmpty()) {
                        globalSearchFragment.setResultsVisible(true);
                        Iterable iterable = (Iterable) successResult.getData();
                        // One entry per search group, in group order: the group's type, from
                        // which the type chips are made; presized from the collection's size.
                        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                        Iterator it = iterable.iterator();
                        while (it.hasNext()) {
                            arrayList.add(((SearchGroup) it.next()).getSearchGroupType());
                        }
                        // Each non-empty success replaces the events observer with one carrying
                        // this snapshot of result lists.
                        if (this.eventsObserver != null) {
                            globalSearchFragment.getViewModel().getEvents().removeObserver(this.eventsObserver);
                        }
                        this.eventsObserver = new DispatchingObserver(globalSearchFragment, arrayList);
                        // Tying the observer to the view lifecycle owner lets LiveData drop it
                        // when the fragment's view is destroyed.
                        globalSearchFragment.getViewModel().getEvents().observe(globalSearchFragment.getViewLifecycleOwner(), this.eventsObserver);
                        globalSearchFragment.setEmptyStateVisible(true);
                    } else {
                        globalSearchFragment.setResultsVisible(false);
                        globalSearchFragment.setLoadingVisible(true);
                    }
                } else if (resource instanceof Resource.LoadingResult) {
                    globalSearchFragment.setLoadingVisible(false);
                    globalSearchFragment.setEmptyStateVisible(false);
                } else if (resource instanceof Resource.ErrorResult) {
                    globalSearchFragment.setLoadingVisible(false);
                    globalSearchFragment.setEmptyStateVisible(false);
                }
                return;
            }
            default: {
                GlobalSearchFragment globalSearchFragment = this.fragment;
                // This branch expects a List of result items; a null list leaves the adapter
                // empty.
                List list = (List) t;
                Intrinsics.checkNotNullParameter(globalSearchFragment, "this$0");
                SearchResultsAdapter value = globalSearchFragment.getAdapter();
                // Clearing, refilling and notifying happen under the adapter's lock, so other code
                // locking on the adapter never sees the list half-filled.
                synchronized (value) {
                    value.items.clear();
                    if (list != null) {
                        value.items.addAll(list);
                    }
                    value.notifyDataSetChanged();
                }
                // The adapter is set on the recycler view again after every update.
                globalSearchFragment.getBinding().searchRecyclerView.setAdapter(globalSearchFragment.getAdapter());
                return;
            }
        }
    }
}
