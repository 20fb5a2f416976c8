/*
 * Concrete binding for adapter_item_widget_media_album.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** The binding that DataBinderMapperImpl builds for layout adapter_item_widget_media_album. */
public class MediaWidgetBindingImpl extends MediaWidgetBinding {
    public MediaWidgetBindingImpl(DataBindingComponent bindingComponent, View root) {
        // One slot for the image-count text; then the binding is tagged onto root and a first pass
        // is requested.
        super(bindingComponent, root, 1);
        setRootTag(root);
        invalidateAll();
    }
}
