/*
 * Abstract data-binding class for the activity_channel_attachments layout. It holds the app bar,
 * coordinator, title text and empty-state-aware list views that a subclass constructor passes in,
 * and it declares the view model that an abstract setViewModel binds. The static inflate and bind
 * methods both go through ViewDataBinding, which creates the binding for that layout id and
 * returns it cast to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import app.attachments.ChannelAttachmentsViewModel;

import com.quaranix.fruitcompany.engage.android.R;
import com.quaranix.messenger.android.views.RecyclerViewSupportingEmptyState;
import com.google.android.material.appbar.AppBarLayout;

public abstract class ChannelAttachmentsBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final CoordinatorLayout coordinator;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final RecyclerViewSupportingEmptyState recyclerView;

    public ChannelAttachmentsViewModel mViewModel;

    public ChannelAttachmentsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppBarLayout appBar, CoordinatorLayout coordinator, TextView titleText,
        RecyclerViewSupportingEmptyState recyclerView) {
        // _localFieldCount tells the base class how many observable slots the subclass will
        // register for change tracking.
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.coordinator = coordinator;
        this.titleText = titleText;
        this.recyclerView = recyclerView;
    }

    public abstract void setViewModel(@Nullable ChannelAttachmentsViewModel viewModel);

    @NonNull
    public static ChannelAttachmentsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        // With attachToRoot false, the new root is not added to root, which then only supplies
        // layout parameters. The cast fails if the layout is mapped to a different binding class.
        return (ChannelAttachmentsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_channel_attachments, root, attachToRoot, null);
    }

    public static ChannelAttachmentsBinding bind(@NonNull View view) {
        DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        // view must be the root of an inflated activity_channel_attachments layout, because the
        // library matches it against that layout id.
        return (ChannelAttachmentsBinding)ViewDataBinding.bind(null, view, R.layout.activity_channel_attachments);
    }
}
