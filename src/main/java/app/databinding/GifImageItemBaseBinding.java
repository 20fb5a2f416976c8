package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/** Binding of one image of an image group (layout item_image_group_preview): the image, its GIF play badge and the "+n more" count. */
public abstract class GifImageItemBaseBinding extends ViewDataBinding {
    public final TextView gifPlayButton;
    public final ImageView imageView;
    public final TextView moreImageCountTextView;

    protected GifImageItemBaseBinding(Object bindingComponent, View root, int localFieldCount,
            TextView gifPlayButton, ImageView imageView, TextView moreImageCountTextView) {
        super(bindingComponent, root, localFieldCount);
        this.gifPlayButton = gifPlayButton;
        this.imageView = imageView;
        this.moreImageCountTextView = moreImageCountTextView;
    }
}
