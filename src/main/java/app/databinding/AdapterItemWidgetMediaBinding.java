/*
 * Abstract data binding for a media widget item, with a title, a location with its icon, a
 * description, a preview image frame, an image group, a list of documents and links, and a status
 * text driven by a LiveData<String>. The constructor also receives the media ConstraintLayout but
 * does not keep it. The generated subclass implements setContentData(), which registers the
 * LiveData and copies its value into the status text. inflate() and bind() go through
 * ViewDataBinding with the adapter_item_widget_media layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.quaranix.fruitcompany.engage.android.R;
import com.quaranix.messenger.android.views.ImageGroupView;
import com.google.android.material.textview.MaterialTextView;

public abstract class AdapterItemWidgetMediaBinding extends ViewDataBinding {

    public final MaterialTextView titleText;
    public final ImageGroupView imageGroup;
    public final MaterialTextView descriptionText;
    /**
     * Assigned only by the subclass's setContentData() and read on every binding pass.
     */
    public LiveData<String> mContentData;
    public final RecyclerView documentsAndLinksList;
    public final TextView statusText;
    public final MaterialTextView locationText;
    public final FrameLayout previewImagesContainer;
    public final ImageView locationIconView;


    /**
     * Parameter order differs from field order, and the subclass must supply views in this
     * parameter order for its casts to match.
     */
    public AdapterItemWidgetMediaBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialTextView titleText, ImageGroupView imageGroup, MaterialTextView descriptionText, ImageView locationIconView, ConstraintLayout mediaContainer, RecyclerView documentsAndLinksList, FrameLayout previewImagesContainer, MaterialTextView locationText, TextView statusText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.imageGroup = imageGroup;
        this.descriptionText = descriptionText;
        this.documentsAndLinksList = documentsAndLinksList;
        this.statusText = statusText;
        this.locationText = locationText;
        this.previewImagesContainer = previewImagesContainer;
        this.locationIconView = locationIconView;
    }

    public abstract void setContentData(LiveData<String> contentData);

    public static AdapterItemWidgetMediaBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        androidx.databinding.DataBindingComponent ignored = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return (AdapterItemWidgetMediaBinding) ViewDataBinding.inflateInternal(inflater, R.layout.adapter_item_widget_media, root, attachToRoot, null);
    }

    public static AdapterItemWidgetMediaBinding bind(View view) {
        androidx.databinding.DataBindingComponent ignored = androidx.databinding.DataBindingUtil.getDefaultComponent();
        // bind() wraps a view already inflated from this layout instead of inflating a new one.
        return (AdapterItemWidgetMediaBinding) ViewDataBinding.bind(null, view, R.layout.adapter_item_widget_media);
    }
}
