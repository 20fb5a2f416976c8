/*
 * Holder binding for the media-album widget. It exposes title, location icon and text,
 * description, image group, preview-images text and the documents-and-links list. The constructor
 * finds all seven views and ties slot 0 to the preview-images text. The holder supplies that text
 * as a LiveData through setImageCount, and the static factories inflate or wrap the layout as a
 * MediaWidgetBindingImpl.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import com.quaranix.fruitcompany.engage.android.R;

/** Binding of the views the holder reads (written for the hand-made data binding; layout adapter_item_widget_media_album). */
public abstract class MediaWidgetBinding extends SimpleViewDataBinding {
    public final android.widget.TextView title;
    public final android.widget.ImageView locationIcon;
    public final android.widget.TextView location;
    public final android.widget.TextView description;
    public final com.quaranix.messenger.android.views.ImageGroupView imageGroup;
    public final android.widget.TextView previewImages;
    public final androidx.recyclerview.widget.RecyclerView documentsAndLinksList;
    /**
     * Index of the only slot, the one bindSlot and setImageCount use below.
     */
    public static final int SLOT_IMAGECOUNT = 0;

    protected MediaWidgetBinding(Object bindingComponent, View root, int slots) {
        // The slot count from MediaWidgetBindingImpl is 1, which covers slot 0 alone.
        super(bindingComponent, root, slots);
        this.title = (android.widget.TextView) root.findViewById(R.id.mediaWidgetTitle);
        this.locationIcon = (android.widget.ImageView) root.findViewById(R.id.mediaWidgetLocationIcon);
        this.location = (android.widget.TextView) root.findViewById(R.id.mediaWidgetLocation);
        this.description = (android.widget.TextView) root.findViewById(R.id.mediaWidgetDescription);
        this.imageGroup = (com.quaranix.messenger.android.views.ImageGroupView) root.findViewById(R.id.mediaWidgetImageGroup);
        this.previewImages = (android.widget.TextView) root.findViewById(R.id.mediaWidgetPreviewImages);
        this.documentsAndLinksList = (androidx.recyclerview.widget.RecyclerView) root.findViewById(R.id.mediaWidgetItemDocumentsAndLinkPreviews);
        // The image-count text is shown in previewImages after a cast to CharSequence; other views
        // are set by the holder directly.
        bindSlot(0, value -> { previewImages.setText((CharSequence) value); });
    }

    /**
     * Stores the image-count LiveData in slot 0, and getImageCount reads it back with an unchecked
     * cast.
     */
    public void setImageCount(LiveData<String> value) { setLiveData(0, value); }
    @SuppressWarnings("unchecked")
    public LiveData<String> getImageCount() { return (LiveData<String>) slotValue(0); }

    public static MediaWidgetBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Inflated detached, so root only supplies layout params, then added by hand when
        // attachToRoot is set and root is not null.
        View view = inflater.inflate(R.layout.adapter_item_widget_media_album, root, false);
        if (attachToRoot && root != null) root.addView(view);
        return new app.databinding.MediaWidgetBindingImpl(null, view);
    }

    public static MediaWidgetBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent.
        return inflate(inflater, null, false);
    }

    public static MediaWidgetBinding bind(View view) {
        // Wraps an existing view of adapter_item_widget_media_album.
        return new app.databinding.MediaWidgetBindingImpl(null, view);
    }
}
