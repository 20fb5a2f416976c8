/*
 * Looks up the app bar, title and list by id, then passes them to the parent binding together with
 * the root cast as the coordinator layout. After that it only stores the view model, and its
 * rebinds do no work because executeBindings is empty.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;

import app.attachments.ChannelAttachmentsViewModel;

import com.google.android.material.appbar.AppBarLayout;
import com.quaranix.fruitcompany.engage.android.R;
import com.quaranix.messenger.android.views.RecyclerViewSupportingEmptyState;

/** The binding that DataBinderMapperImpl builds for layout activity_channel_attachments: its views; the view model is only held. */
public class ActivityChannelAttachmentsBinding extends ChannelAttachmentsBinding {
    public ActivityChannelAttachmentsBinding(DataBindingComponent bindingComponent, View root) {
        // The root itself must be the CoordinatorLayout. A view of another type under one of these
        // ids fails its cast when the binding is built, while a missing id passes null.
        super(bindingComponent, root, 0, (AppBarLayout) root.findViewById(R.id.appBar), (CoordinatorLayout) root,
                (TextView) root.findViewById(R.id.titleText), (RecyclerViewSupportingEmptyState) root.findViewById(R.id.recyclerView));
        root.setTag(null);
        setRootTag(root);
        // Requests a rebind straight away, but with executeBindings empty the pass changes no
        // view.
        invalidateAll();
    }

    @Override
    public void setViewModel(ChannelAttachmentsViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
