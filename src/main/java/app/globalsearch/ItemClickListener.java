/*
 * Handles clicks on search result rows and their "show all" entries. Each click forwards the
 * holder's current model to one of the adapter's two callbacks. Which callback runs is fixed by
 * the type given at construction.
 */
package app.globalsearch;

import android.view.View;

import app.moreoptions.ui.UiModelViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class ItemClickListener implements View.OnClickListener {
    // Selects which of the merged click handlers runs (0 = show all, else open the result); both forward the holder's model.
    public final int type;
    public final SearchResultsAdapter adapter;
    public final UiModelViewHolder viewHolder;

    public ItemClickListener(SearchResultsAdapter searchResultsAdapter, UiModelViewHolder multiModeViewHolder, int i) {
        this.type = i;
        this.adapter = searchResultsAdapter;
        this.viewHolder = multiModeViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (this.type) {
            case 0: {
                SearchResultsAdapter searchResultsAdapter = this.adapter;
                UiModelViewHolder uiModelViewHolder = this.viewHolder;
                // These checks fail fast if the adapter or holder reference is null.
                Intrinsics.checkNotNullParameter(searchResultsAdapter, "this$0");
                Intrinsics.checkNotNullParameter(uiModelViewHolder, "$this_apply");
                // The model is read at click time, not at construction. A holder that is recycled
                // and rebound therefore forwards the model it shows now.
                searchResultsAdapter.onClickShowAll.onAction(uiModelViewHolder.currentUiModel);
                return;
            }
            default: {
                SearchResultsAdapter searchResultsAdapter = this.adapter;
                UiModelViewHolder uiModelViewHolder = this.viewHolder;
                Intrinsics.checkNotNullParameter(searchResultsAdapter, "this$0");
                Intrinsics.checkNotNullParameter(uiModelViewHolder, "$this_apply");
                // Every type other than 0 ends here, so any nonzero value opens the result.
                searchResultsAdapter.onClickSearchResult.onItemClick(uiModelViewHolder.currentUiModel);
                return;
            }
        }
    }
}
