/*
 * Binding of a single wiki article widget. The constructor finds the content column and nine text
 * and image views by id, then binds slot 0 to emptyState. setEmptyMessage observes and stores the
 * message LiveData in that slot. inflate and bind create WikiArticleBindingImpl with a null
 * binding component around the given view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import com.quaranix.fruitcompany.engage.android.R;

/** Binding of the views the holder reads (written for the hand-made data binding; layout adapter_item_widget_wiki_single). */
public abstract class WikiArticleBinding extends SimpleViewDataBinding {
    public final android.widget.LinearLayout content;
    public final android.widget.TextView category;
    public final android.widget.TextView title;
    public final android.widget.TextView date;
    public final android.widget.ImageView image;
    public final android.widget.TextView summary;
    public final android.widget.TextView excerpt;
    public final android.widget.TextView readMore;
    public final android.widget.TextView footer;
    public final android.widget.TextView emptyState;
    public static final int SLOT_EMPTYMESSAGE = 0;

    protected WikiArticleBinding(Object bindingComponent, View root, int slots) {
        // slots must be at least 1 for the bindSlot call below; the other views get no binder, so
        // binding passes leave them unchanged.
        super(bindingComponent, root, slots);
        this.content = (android.widget.LinearLayout) root.findViewById(R.id.wikiContent);
        this.category = (android.widget.TextView) root.findViewById(R.id.wikiCategory);
        this.title = (android.widget.TextView) root.findViewById(R.id.wikiTitle);
        this.date = (android.widget.TextView) root.findViewById(R.id.wikiDate);
        this.image = (android.widget.ImageView) root.findViewById(R.id.wikiImage);
        this.summary = (android.widget.TextView) root.findViewById(R.id.wikiSummary);
        this.excerpt = (android.widget.TextView) root.findViewById(R.id.wikiExcerpt);
        this.readMore = (android.widget.TextView) root.findViewById(R.id.wikiReadMore);
        this.footer = (android.widget.TextView) root.findViewById(R.id.wikiFooter);
        this.emptyState = (android.widget.TextView) root.findViewById(R.id.wikiEmpty);
        // Example: setEmptyMessage with a LiveData holding "No article" requests a rebind, and the
        // pass sets that string on emptyState. When the LiveData's value later changes, the
        // registration made in setLiveData triggers another pass, because onFieldChange returns
        // true.
        bindSlot(0, value -> { emptyState.setText((CharSequence) value); });
    }

    public void setEmptyMessage(LiveData<String> value) { setLiveData(0, value); }
    @SuppressWarnings("unchecked")
    public LiveData<String> getEmptyMessage() { return (LiveData<String>) slotValue(0); }

    public static WikiArticleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.adapter_item_widget_wiki_single, root, false);
        // Attached only when attachToRoot is true and root is non-null.
        if (attachToRoot && root != null) root.addView(view);
        return new app.databinding.WikiArticleBindingImpl(null, view);
    }

    public static WikiArticleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WikiArticleBinding bind(View view) {
        return new app.databinding.WikiArticleBindingImpl(null, view);
    }
}
