/*
 * Click handler for a news item view that reads the item bound to NewsItemBinding when the click
 * happens. Kind 0 reports the item as selected to the adapter's listener, and any other kind
 * reports a link click with the news id. Both do nothing while the binding holds no item.
 */
package app.article;

import android.view.View;

import com.quaranix.messenger.android.feature.home.news.NewsAdapter;

import app.data.NewsItem;
import kotlin.jvm.internal.Intrinsics;

public final class NewsClickListener implements View.OnClickListener {
    public final int kind;
    public final NewsItemBinding binding;
    public final NewsAdapter adapter;

    public NewsClickListener(NewsItemBinding binding, NewsAdapter adapter, int kind) {
       this.kind = kind;
        this.binding = binding;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View it) {
        switch (this.kind) {
            case 0: {
                // Read at click time, so a view that has been rebound reports its current item.
                NewsItem newsItem = binding.item;
                if (newsItem != null) {
                    adapter.listener.onNewsItemSelected(newsItem);
                }
                return;
            }

	    default:
				
				NewsItemBinding itemBinding = this.binding;
				NewsAdapter newsAdapter = this.adapter;
				Intrinsics.checkNotNullParameter(itemBinding, "$this_apply");
				Intrinsics.checkNotNullParameter(newsAdapter, "this$0");
				NewsItem newsItem = itemBinding.item;
				if (newsItem != null) {
					// Only the news id is passed here, while kind 0 passes the whole item.
					newsAdapter.listener.onLinkClicked(newsItem.news.id);
					return;
				}

        }
    }

}
