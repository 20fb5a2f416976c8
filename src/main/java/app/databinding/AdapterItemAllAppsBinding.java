/*
 * Abstract data binding for one row of the all-apps list: it holds the row's icon, frame
 * container, title text, external-link icon and root ConstraintLayout, plus the title LiveData
 * that the generated subclass writes into the title view. The constructor only stores views the
 * subclass has already located. inflate() and bind() go through ViewDataBinding with the
 * adapter_item_all_apps layout, and the cast relies on that layout producing a subclass of this
 * type. getAppContainer() and getAppContainerBackground() return the root layout and the frame
 * under other names. The compact-mode flag is a plain field with accessors, and nothing in the
 * bindings reads it.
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

import com.quaranix.fruitcompany.engage.android.R;

public abstract class AdapterItemAllAppsBinding extends ViewDataBinding {

    public final ImageView appIconImage;
    public final FrameLayout frameContainer;
    public final TextView titleText;
    public final ImageView externalLinkButton;
    /**
     * Assigned only inside the subclass's setTitle(), which also registers it for change tracking;
     * getTitle() hands back the same reference.
     */
    public LiveData<String> mTitle;
    public final ConstraintLayout rootLayout;


    /**
     * _localFieldCount is the number of observable values the subclass tracks, and the subclass
     * passes 1 for the title LiveData.
     */
    public AdapterItemAllAppsBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout rootLayout, FrameLayout frameContainer, ImageView appIconImage, TextView titleText, ImageView externalLinkButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appIconImage = appIconImage;
        this.frameContainer = frameContainer;
        this.titleText = titleText;
        this.externalLinkButton = externalLinkButton;
        this.rootLayout = rootLayout;
    }

    public abstract void setTitle(LiveData<String> title);

    public LiveData<String> getTitle() {
        return mTitle;
    }

    /** The row's section background and its content, under the names the all-apps list reads. */
    public ConstraintLayout getAppContainer() {
        return rootLayout;
    }

    public FrameLayout getAppContainerBackground() {
        return frameContainer;
    }

    /** Compact rows (a narrow list): set by the all-apps adapter. */
    public boolean mCompactMode;

    public boolean getCompactMode() {
        return mCompactMode;
    }

    public void setCompactMode(boolean compactMode) {
        mCompactMode = compactMode;
    }

    public static AdapterItemAllAppsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        androidx.databinding.DataBindingComponent ignored = androidx.databinding.DataBindingUtil.getDefaultComponent();
        // With attachToRoot true the inflated row is added to root, so root must then be non-null.
        return (AdapterItemAllAppsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.adapter_item_all_apps, root, attachToRoot, null);
    }

    public static AdapterItemAllAppsBinding bind(View view) {
        androidx.databinding.DataBindingComponent ignored = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return (AdapterItemAllAppsBinding) ViewDataBinding.bind(null, view, R.layout.adapter_item_all_apps);
    }
}
