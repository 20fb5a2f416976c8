/*
 * Declares the binding for the timeline create item row (adapter_item_timeline_create_item). The
 * row is a card with a title text, two attachment buttons and a nested user avatar binding, plus a
 * LiveData<String> slot for the title. setText() is abstract, so observing the LiveData and
 * writing it to the title is done by the subclass. bind() and inflate() resolve the layout through
 * ViewDataBinding and cast the result.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.quaranix.fruitcompany.engage.android.R;

public abstract class TimelineCreateItemBinding extends ViewDataBinding {
    public TimelineCreateItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CardView cardView, ImageButton fileAttachmentButton, ImageButton imageAttachmentButton,
            TextView titleText, UserAvatarBinding userAvatarInclude) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.fileAttachmentButton = fileAttachmentButton;
        this.imageAttachmentButton = imageAttachmentButton;
        this.titleText = titleText;
        this.userAvatarInclude = userAvatarInclude;
    }
    /**
     * Takes the LiveData itself rather than a String, so later changes to it can reach the title
     * while the subclass observes it.
     */
    public abstract void setText(LiveData<String> text);

    public final CardView cardView;

    public final ImageButton fileAttachmentButton;

    public final ImageButton imageAttachmentButton;

    public final TextView titleText;

    /**
     * Holds whatever setText() last stored, and stays null until then.
     */
    public LiveData<String> text;

    /**
     * The avatar comes as its own binding, so its views are reached through userAvatarInclude
     * rather than through fields here.
     */
    public final UserAvatarBinding userAvatarInclude;

    public static TimelineCreateItemBinding bind(View view) {
        androidx.databinding.DataBindingComponent component = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return (TimelineCreateItemBinding) ViewDataBinding.bind(null, view, R.layout.adapter_item_timeline_create_item);
    }

    public static TimelineCreateItemBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        androidx.databinding.DataBindingComponent component = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return (TimelineCreateItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.adapter_item_timeline_create_item, root, attachToRoot, null);
    }
}
