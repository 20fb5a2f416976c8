/*
 * Keeps the four labels of the channel contact bottom sheet in step with four LiveData<String>
 * fields of a ChannelPermissionsViewModel. Each source of change sets one bit in dirtyFlags.
 * Changes to label LiveData arrive through onFieldChange() and set 0x1 to 0x8, setViewModel() sets
 * 0x10, and invalidateAll() sets 0x20. executeBindings() takes and clears the bits, re-reads and
 * re-registers only the LiveData whose mask matches, and writes only the matching TextViews.
 * dirtyFlags is read and written only under the instance lock.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import adapters.BindingAdapters;

import app.channel.details.ChannelPermissionsViewModel;

import com.quaranix.fruitcompany.engage.android.R;

public class BottomSheetChannelContactBindingImpl extends BottomSheetChannelContactBinding {

    /**
     * Starts with every bit set, and the constructor's invalidateAll() replaces that with 0x20.
     * The bits are 0x1 viewLabel, 0x2 makeAdminLabel, 0x4 removeLabel, 0x8 removeAdminLabel, 0x10
     * view model and 0x20 full refresh.
     */
    public long dirtyFlags = -1L;

    public BottomSheetChannelContactBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Five slots: index 0 is the LinearLayout root and 1 to 4 are the TextViews. There are no
        // includes and no id map, so every view is found through the layout's binding tags.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, null));
    }
    private BottomSheetChannelContactBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local fields, ids 0 to 3, one per label LiveData. They match the cases in onFieldChange() and
        // the ids passed to updateLiveDataRegistration() in executeBindings().
        super(bindingComponent, root, 4
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[1]
            , (LinearLayout) bindings[0]
            );
        // These tags were needed only to place the views in the bindings array, so they are
        // cleared.
        this.channelDescriptionText.setTag(null);
        this.channelNameText.setTag(null);
        this.channelStatusText.setTag(null);
        this.senderNameText.setTag(null);
        this.contactContainer.setTag(null);
        // Lets the root view be mapped back to this binding object.
        root.setTag(R.id.dataBinding, this);
        // Marks everything dirty, so the first executeBindings() writes all four labels even
        // before a view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x20 alone is enough, because every label mask in executeBindings() includes it.
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids are the BR ids the setters announce through notifyPropertyChanged.
        boolean variableSet = true;
        if (35 == variableId) {
            setViewModel((ChannelPermissionsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until an executeBindings() run clears the flags, and true
            // again after any setter call or LiveData change.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case must use the same id as the matching updateLiveDataRegistration() call in executeBindings(), or a change would set
        // the wrong label's bit.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelViewLabel((LiveData<String>) object, fieldId);
            case 1 :
                return onChangeViewModelMakeAdminLabel((LiveData<String>) object, fieldId);
            case 2 :
                return onChangeViewModelRemoveLabel((LiveData<String>) object, fieldId);
            case 3 :
                return onChangeViewModelRemoveAdminLabel((LiveData<String>) object, fieldId);
        }
        // An unknown local field id is reported as not handled, so it causes no rebind.
        return false;
    }
    private boolean onChangeViewModelViewLabel(LiveData<String> ViewModelViewLabel, int fieldId) {
        // Only fieldId 0 sets the bit. Any other id returns false and leaves the flags as they
        // are.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMakeAdminLabel(LiveData<String> ViewModelMakeAdminLabel,
            int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRemoveLabel(LiveData<String> ViewModelRemoveLabel,
            int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRemoveAdminLabel(LiveData<String> ViewModelRemoveAdminLabel,
            int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(ChannelPermissionsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x10 is part of every label mask in executeBindings(), so a new view model
            // re-registers and re-reads all four LiveData.
            dirtyFlags |= 0x10L;
        }
        // 35 is the same id that setVariable() accepts, so observers of this binding see the view
        // model change.
        notifyPropertyChanged(35);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Copying and clearing under one lock means a change that lands during the rest of
            // this run sets fresh bits for the next rebind instead of being lost.
            this.dirtyFlags = 0;
        }
        String viewModelViewLabelD = null;
        LiveData<String> viewModelRemoveAdminLabel = null;
        LiveData<String> viewModelViewLabel = null;
        LiveData<String> viewModelMakeAdminLabel = null;
        String viewModelMakeAdminLabelD = null;
        LiveData<String> viewModelRemoveLabel = null;
        String viewModelRemoveAdminLabelD = null;
        ChannelPermissionsViewModel viewModel = this.viewModel;
        String viewModelRemoveLabelD = null;

        // 0x3f is the union of all six bits, so any pending change enters this block.
        if ((dirtyFlags & 0x3fL) != 0) {

            // 0x31 is 0x20 (full) | 0x10 (view model) | 0x1 (viewLabel). Example: a viewLabel
            // change alone gives flags 0x1, so only this block and the senderNameText write run,
            // and the other three labels keep their text.
            if ((dirtyFlags & 0x31L) != 0) {
                if (viewModel != null) {
                    viewModelViewLabel = viewModel.viewLabel;
                }
                // Re-registers local field 0 on the current LiveData. With a null view model this
                // passes null, so no LiveData stays observed under that id.
                updateLiveDataRegistration(0, viewModelViewLabel);

                if (viewModelViewLabel != null) {
                    // getValue() returns null until the LiveData has been given a value, and that
                    // null is what the label receives.
                    viewModelViewLabelD = viewModelViewLabel.getValue();
                }
            }
            // 0x32 adds bit 0x2, the makeAdminLabel change, to the view model and full-refresh
            // bits. The next two blocks do the same with 0x4 and 0x8.
            if ((dirtyFlags & 0x32L) != 0) {
                if (viewModel != null) {
                    viewModelMakeAdminLabel = viewModel.makeAdminLabel;
                }
                updateLiveDataRegistration(1, viewModelMakeAdminLabel);

                if (viewModelMakeAdminLabel != null) {
                    viewModelMakeAdminLabelD = viewModelMakeAdminLabel.getValue();
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                if (viewModel != null) {
                    viewModelRemoveLabel = viewModel.removeLabel;
                }
                updateLiveDataRegistration(2, viewModelRemoveLabel);

                if (viewModelRemoveLabel != null) {
                    viewModelRemoveLabelD = viewModelRemoveLabel.getValue();
                }
            }
            if ((dirtyFlags & 0x38L) != 0) {
                if (viewModel != null) {
                    viewModelRemoveAdminLabel = viewModel.removeAdminLabel;
                }
                updateLiveDataRegistration(3, viewModelRemoveAdminLabel);

                if (viewModelRemoveAdminLabel != null) {
                    viewModelRemoveAdminLabelD = viewModelRemoveAdminLabel.getValue();
                }
            }
        }
        // Each label is written under the same mask that loaded its value, so no TextView is set
        // from a String that a skipped block left null. The mapping is removeAdminLabel to
        // channelDescriptionText, makeAdminLabel to channelNameText, removeLabel to
        // channelStatusText and viewLabel to senderNameText.
        if ((dirtyFlags & 0x38L) != 0) {
            BindingAdapters.setText(this.channelDescriptionText, viewModelRemoveAdminLabelD);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            BindingAdapters.setText(this.channelNameText, viewModelMakeAdminLabelD);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            BindingAdapters.setText(this.channelStatusText, viewModelRemoveLabelD);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            BindingAdapters.setText(this.senderNameText, viewModelViewLabelD);
        }
    }
}
