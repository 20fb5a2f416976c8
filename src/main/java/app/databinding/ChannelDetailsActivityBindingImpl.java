/*
 * Binds the channel details activity layout with no variables or observed data: it only locates
 * five views by id and exposes them through the parent's fields. The dirty flag exists so that
 * hasPendingBindings() reports true from construction until the first executeBindings(). That pass
 * has nothing to write and only clears the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quaranix.fruitcompany.engage.android.R;
import com.google.android.material.appbar.AppBarLayout;

public class ChannelDetailsActivityBindingImpl extends ChannelDetailsActivityBinding {

    /**
     * Maps view ids to slots in the bindings array. Slot 0 is left for the root ConstraintLayout,
     * which has no entry here.
     */
    public static final SparseIntArray VIEW_ID_MAP;
    static {
        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP.put(R.id.channelDetailAppBarLayout, 1);
        VIEW_ID_MAP.put(R.id.channelDetailToolbar, 2);
        VIEW_ID_MAP.put(R.id.channelDetailsActivityMembersHeader, 3);
        VIEW_ID_MAP.put(R.id.channelDetailsActivityRecyclerView, 4);
        VIEW_ID_MAP.put(R.id.channelDetailsActivityLeaveChannel, 5);
    }

    public long dirtyFlags = -1L;

    public ChannelDetailsActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Six slots: the root plus the five ids above, with no includes.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, VIEW_ID_MAP));
    }
    private ChannelDetailsActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count is 0: nothing is observed, so onFieldChange() has no cases.
        super(bindingComponent, root, 0
            , (AppBarLayout) bindings[1]
            , (Toolbar) bindings[2]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            , (RecyclerView) bindings[4]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the only bit used. It records that a first pass is still pending.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids are the BR ids the setters announce through notifyPropertyChanged.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // The layout has no expressions, so a pass only clears the pending flag.
            dirtyFlags = 0;
        }
    }
}
