/*
 * Data-binding implementation for the single wiki widget item layout: it passes a slot count of 1
 * to its parent, tags the root, then calls invalidateAll.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** The binding that DataBinderMapperImpl builds for layout adapter_item_widget_wiki_single. */
public class WikiArticleBindingImpl extends WikiArticleBinding {
    public WikiArticleBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        setRootTag(root);
        invalidateAll();
    }
}
