/*
 * Base binding of adapter_item_widget_latest_wikis, a titled list widget with an empty state. It
 * keeps the list, the title view and the subtitle view, plus the title and subtitle LiveData a
 * subclass stores through the abstract setters. The subtitle view doubles as the empty-state view:
 * setEmptyText routes to setSubtitle and getEmptyView returns subtitleText. inflate and bind
 * create the concrete class through ViewDataBinding and cast it here.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.textview.MaterialTextView;
import com.quaranix.fruitcompany.engage.android.R;
import com.quaranix.messenger.android.views.RecyclerViewSupportingEmptyState;

/**
 * Binding of adapter_item_widget_latest_wikis (the list widgets: latest wiki articles, downloads): a title, an
 * empty-state text (the subtitle variable) and the list.
 */
public abstract class LatestWikisWidgetBaseBinding extends ViewDataBinding {
    /**
     * The list whose empty state is shown through subtitleText.
     */
    @NonNull
    public final RecyclerViewSupportingEmptyState recyclerView;
    @NonNull
    public final MaterialTextView titleText;
    @NonNull
    public final MaterialTextView subtitleText;

    /**
     * Stored by the subclass's setTitle and setSubtitle; null until set.
     */
    @Nullable
    protected LiveData<String> title;
    @Nullable
    protected LiveData<String> subtitle;

    protected LatestWikisWidgetBaseBinding(Object bindingComponent, View root, int localFieldCount,
            RecyclerViewSupportingEmptyState recyclerView, MaterialTextView titleText, MaterialTextView subtitleText) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /**
     * Implementations store the LiveData and request a rebind.
     */
    public abstract void setTitle(@Nullable LiveData<String> title);

    public abstract void setSubtitle(@Nullable LiveData<String> subtitle);

    /** The text shown while the list is empty. */
    public void setEmptyText(@Nullable LiveData<String> emptyText) {
        // Empty text and subtitle share one variable, so a later setSubtitle call replaces the
        // empty text and the reverse.
        setSubtitle(emptyText);
    }

    /** The view shown while the list is empty. */
    @NonNull
    public View getEmptyView() {
        // The same view that shows the subtitle, so callers that hide or show the empty view also
        // hide or show the subtitle.
        return subtitleText;
    }

    @NonNull
    public static LatestWikisWidgetBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates through the data-binding mapper and casts its result, which requires a subclass
        // of this type for the layout.
        return (LatestWikisWidgetBaseBinding) ViewDataBinding.inflateInternal(inflater, R.layout.adapter_item_widget_latest_wikis, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LatestWikisWidgetBaseBinding bind(@NonNull View view) {
        // Binds an existing view of adapter_item_widget_latest_wikis through the same mapper.
        return (LatestWikisWidgetBaseBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.adapter_item_widget_latest_wikis);
    }
}
