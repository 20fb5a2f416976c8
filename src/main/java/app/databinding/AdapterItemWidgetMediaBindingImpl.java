/*
 * Keeps the media item's status text in step with a LiveData<String>. mapBindings fills ten slots:
 * slot 0 is the card root, slot 1 is the status text and slots 2 to 9 are the ids in
 * sViewsWithIds. setContentData() registers the LiveData as local field 0, sets bit 0 and requests
 * a rebind. onFieldChange() sets the same bit when the LiveData emits. executeBindings() copies
 * and clears the flags under the lock and writes the text only when bit 0 or the full-rebind bit 1
 * is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.quaranix.fruitcompany.engage.android.R;
import com.quaranix.messenger.android.views.ImageGroupView;
import com.google.android.material.textview.MaterialTextView;

import adapters.BindingAdapters;

public class AdapterItemWidgetMediaBindingImpl extends AdapterItemWidgetMediaBinding {
    /**
     * Views listed here are found by id. Slots 0 and 1 are filled from the layout's binding tags
     * instead.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // Bit 0: contentData, bit 1: full rebind
    public long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.mediaContainer, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.locationIcon, 4);
        sViewsWithIds.put(R.id.location, 5);
        sViewsWithIds.put(R.id.description, 6);
        sViewsWithIds.put(R.id.previewImages, 7);
        sViewsWithIds.put(R.id.mediaWidgetItemDocumentsAndLinkPreviews, 8);
        sViewsWithIds.put(R.id.imageGroupView, 9);
    }

    public AdapterItemWidgetMediaBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 10 is the array size and covers slots 0 to 9.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private AdapterItemWidgetMediaBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (MaterialTextView) bindings[3], (ImageGroupView) bindings[9],
                (MaterialTextView) bindings[6], (ImageView) bindings[4], (ConstraintLayout) bindings[2],
                (RecyclerView) bindings[8], (FrameLayout) bindings[7], (MaterialTextView) bindings[5],
                (TextView) bindings[1]);
        ((CardView) bindings[0]).setTag(null);
        // Clearing the tag removes the binding marker used to locate the status text.
        this.statusText.setTag(null);
        // Storing the binding on the root lets a later bind() on this view return this instance.
        root.setTag(R.id.dataBinding, this);
        // Because of this, the first pass writes the status text even when no LiveData is set,
        // leaving it null.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The flags are copied and cleared under the lock, so changes marked during the pass
        // survive for the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        LiveData<String> contentData = mContentData;
        String localizeTextContentData = null;
        // The mask 3 selects the contentData bit and the full-rebind bit. After invalidateAll() the flags are
        // 2, and 2 & 3 = 2, so the text is applied.
        long contentDataDirty = dirtyFlags & 3L;
        // A null LiveData leaves the value null, and setText below still runs, clearing the view.
        if (contentDataDirty != 0L && contentData != null) {
            localizeTextContentData = contentData.getValue();
        }
        if (contentDataDirty != 0L) {
            BindingAdapters.setText(this.statusText, localizeTextContentData);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids are the BR ids the setters announce through notifyPropertyChanged.
        boolean variableSet = true;
        // 34 is the id setContentData() announces. Other ids return false.
        if (34 == variableId) {
            setContentData((LiveData<String>) variable);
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
        // Only local field 0, the content LiveData, is observed.
        if (localFieldId != 0) {
            return false;
        }
        LiveData data = (LiveData) object;
        // fieldId 0 is the change the LiveData reports, and it sets bit 0. Any other fieldId
        // leaves the flags unchanged and returns false.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public void setContentData(LiveData<String> contentData) {
        // Registration in slot 0 replaces any previous LiveData, so only the newest one triggers
        // onFieldChange().
        updateLiveDataRegistration(0, contentData);
        mContentData = contentData;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        // The announced id 34 is the same one setVariable() accepts.
        notifyPropertyChanged(34);
        requestRebind();
    }
}
