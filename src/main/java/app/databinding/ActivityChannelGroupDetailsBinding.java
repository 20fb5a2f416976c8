/*
 * Finds the add button, the name and description texts, the members list, the search field and the
 * pin input layout by id. It passes them, with the root as a ConstraintLayout, to the parent
 * binding, then tags the root. Setting the view model only stores it, and no variable is observed.
 * executeBindings writes nothing, so a rebind leaves every view as it is.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import app.channel.details.ChannelDetailsViewModel;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.quaranix.fruitcompany.engage.android.R;

/** The binding that DataBinderMapperImpl builds for layout activity_channel_group_details: its views; the view model is only held. */
public class ActivityChannelGroupDetailsBinding extends ChannelGroupDetailsBinding {
    public ActivityChannelGroupDetailsBinding(DataBindingComponent bindingComponent, View root) {
        // Arguments follow the parent constructor's order. A view of a different type under one of
        // these ids fails its cast at construction, while a missing id passes null.
        super(bindingComponent, root, 0, (FloatingActionButton) root.findViewById(R.id.addFab), (ConstraintLayout) root,
                (TextView) root.findViewById(R.id.channelDescriptionText), (TextView) root.findViewById(R.id.channelNameText),
                (RecyclerView) root.findViewById(R.id.membersList), (TextInputEditText) root.findViewById(R.id.searchInput),
                (TextInputLayout) root.findViewById(R.id.pinInputLayout));
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setViewModel(ChannelDetailsViewModel viewModel) {
        // Stores into the inherited viewModel field without requesting a rebind.
        this.viewModel = viewModel;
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
