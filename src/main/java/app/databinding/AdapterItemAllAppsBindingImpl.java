/*
 * Keeps the all-apps row title in step with a LiveData<String>. mapBindings fills a five-slot
 * array: slot 0 is the frame, slot 1 is the title text, and slots 2 to 4 are the views listed in
 * sViewsWithIds. setTitle() registers the LiveData as local field 0, sets bit 0 and requests a
 * rebind. onFieldChange() sets the same bit when that LiveData emits. executeBindings() copies and
 * clears the flags under the lock, then writes the text through BindingAdapters.setText.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.quaranix.fruitcompany.engage.android.R;

import adapters.BindingAdapters;

public class AdapterItemAllAppsBindingImpl extends AdapterItemAllAppsBinding {
    /**
     * Maps view ids to their slot in the bindings array, so mapBindings can place the views that
     * are found by id.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // Bit 0: title, bit 1: full rebind
    public long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.appContainer, 2);
        sViewsWithIds.put(R.id.appIcon, 3);
        sViewsWithIds.put(R.id.externalLink, 4);
    }

    public AdapterItemAllAppsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 5 is the array size, one slot for each of indices 0 to 4 used below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private AdapterItemAllAppsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (ConstraintLayout) bindings[2], (FrameLayout) bindings[0],
                (ImageView) bindings[3], (TextView) bindings[1], (ImageView) bindings[4]);
        // Clearing the tags removes the binding markers the layout used to locate these views.
        this.frameContainer.setTag(null);
        this.titleText.setTag(null);
        // Storing the binding on the root lets a later bind() on the same view return this
        // instance.
        root.setTag(R.id.dataBinding, this);
        // Because of this, the first pass writes the title even if setTitle() is never called,
        // leaving the text null.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Copying and clearing under the lock means a change marked during this pass is kept for
        // the next pass and not lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        LiveData<String> title = this.mTitle;
        String localizeTextTitle = null;
        // The mask 3 selects the title bit and the full-rebind bit. After invalidateAll() the flags are 2, and
        // 2 & 3 = 2, so the title is applied.
        long titleDirty = dirtyFlags & 3L;
        // A null LiveData leaves the value null, and setText is still called below, so the view is
        // cleared.
        if (titleDirty != 0L && title != null) {
            localizeTextTitle = title.getValue();
        }
        if (titleDirty != 0L) {
            BindingAdapters.setText(this.titleText, localizeTextTitle);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids are the BR ids the setters announce through notifyPropertyChanged.
        boolean variableSet = true;
        // 30 is the id setTitle() announces. Any other id returns false so the caller knows
        // nothing was set.
        if (30 == variableId) {
            setTitle((LiveData<String>) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        // Only local field 0, the title LiveData, is observed, and only fieldId 0 marks it dirty.
        if (localFieldId != 0) {
            return false;
        }
        LiveData data = (LiveData) object;
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public void setTitle(LiveData<String> title) {
        // Registering in slot 0 replaces any earlier LiveData, so only the newest one triggers
        // onFieldChange().
        updateLiveDataRegistration(0, title);
        this.mTitle = title;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        // Listeners receive id 30, the same id setVariable() matches.
        notifyPropertyChanged(30);
        requestRebind();
    }
}
