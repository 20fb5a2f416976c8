package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding that DataBinderMapperImpl builds for layout wiki_article_item_view: the layout binds no expression the app's code reads. */
public class WikiArticleItemViewBinding extends SimpleViewDataBinding {
    public WikiArticleItemViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
