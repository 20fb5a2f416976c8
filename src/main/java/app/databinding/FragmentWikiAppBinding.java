package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding that DataBinderMapperImpl builds for layout fragment_wiki_app: the layout binds no expression the app's code reads. */
public class FragmentWikiAppBinding extends SimpleViewDataBinding {
    public FragmentWikiAppBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
