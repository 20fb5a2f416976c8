/*
 * Abstract data binding for a timeline list item built from three included layouts: a details
 * header, the post content and a footer, each exposed as its own nested binding. It declares no
 * variables, so callers fill each part through the nested bindings. Static inflate and bind
 * resolve the adapter_item_timeline layout through ViewDataBinding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.quaranix.fruitcompany.engage.android.R;

public abstract class TimelineItemBinding extends ViewDataBinding {
    /**
     * Each nested binding owns the views of its include, so data for the header, content or footer
     * is set on that binding directly.
     */
    @NonNull
    public final TimelineDetailsHeaderBinding headerView;
    @NonNull
    public final ViewTimelinePostBinding contentView;
    @NonNull
    public final TimelineFooterBinding footerView;

    public TimelineItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TimelineDetailsHeaderBinding headerView, ViewTimelinePostBinding contentView,
        TimelineFooterBinding footerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerView = headerView;
        this.contentView = contentView;
        this.footerView = footerView;
    }

    @NonNull
    public static TimelineItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        // Casts the binding the library creates for adapter_item_timeline to this type.
        return (TimelineItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.adapter_item_timeline, root, attachToRoot, null);
    }

    public static TimelineItemBinding bind(@NonNull View view) {
        DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return (TimelineItemBinding)ViewDataBinding.bind(null, view, R.layout.adapter_item_timeline);
    }
}
