package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding that DataBinderMapperImpl builds for layout adapter_item_latest_wiki_articles: the layout binds no expression the app's code reads. */
public class AdapterItemLatestRalroToBinding extends SimpleViewDataBinding {
    public AdapterItemLatestRalroToBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
