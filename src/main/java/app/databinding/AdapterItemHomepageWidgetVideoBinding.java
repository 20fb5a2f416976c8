/*
 * Abstract data binding for the homepage video widget card, and it keeps only the CardView root as
 * a field. The constructor receives the description, play button, preview image and title views
 * but stores none of them. inflate() and bind() resolve the adapter_item_homepage_widget_video
 * layout through ViewDataBinding, which returns the generated subclass.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.quaranix.fruitcompany.engage.android.R;

public abstract class AdapterItemHomepageWidgetVideoBinding extends ViewDataBinding {

    public final CardView cardContainer;


    public AdapterItemHomepageWidgetVideoBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView cardContainer, TextView videoWidgetDescription, ImageView videoWidgetPlayButton, AppCompatImageView videoWidgetPreviewImage, TextView videoWidgetTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardContainer = cardContainer;
    }

    public static AdapterItemHomepageWidgetVideoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        androidx.databinding.DataBindingComponent ignored = androidx.databinding.DataBindingUtil.getDefaultComponent();
        // attachToRoot is passed through unchanged, so true adds the inflated card to root.
        return (AdapterItemHomepageWidgetVideoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.adapter_item_homepage_widget_video, root, attachToRoot, null);
    }

    public static AdapterItemHomepageWidgetVideoBinding bind(View view) {
        androidx.databinding.DataBindingComponent ignored = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return (AdapterItemHomepageWidgetVideoBinding) ViewDataBinding.bind(null, view, R.layout.adapter_item_homepage_widget_video);
    }
}
