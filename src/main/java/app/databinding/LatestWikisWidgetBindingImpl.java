/*
 * Keeps the latest wikis card's title and subtitle texts in step with two LiveData<String> values.
 * mapBindings fills four slots: slot 0 is the card, slots 1 and 2 are the two texts, and slot 3 is
 * the recycler view from sViewsWithIds. setTitle() and setSubtitle() register their LiveData as
 * local fields 0 and 1 and set bits 0 and 1, and onFieldChange() sets the same bits when either
 * one emits. executeBindings() copies and clears the flags, then updates only the texts whose own
 * bit or the full-rebind bit 2 is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.quaranix.fruitcompany.engage.android.R;
import com.quaranix.messenger.android.views.RecyclerViewSupportingEmptyState;
import com.google.android.material.textview.MaterialTextView;

import adapters.BindingAdapters;

public class LatestWikisWidgetBindingImpl extends LatestWikisWidgetBaseBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // Bit 0: title, bit 1: subtitle, bit 2: full rebind
    public long dirtyFlags = -1L;

    static {
        // Only the recycler view is found by id. Slots 0 to 2 come from binding tags.
        sViewsWithIds.put(R.id.latestWikisWidgetRecyclerView, 3);
    }

    public LatestWikisWidgetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 4 is the array size and covers slots 0 to 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private LatestWikisWidgetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 gives one tracked slot each for the title and subtitle
        // LiveData.
        super(bindingComponent, root, 2, (RecyclerViewSupportingEmptyState) bindings[3],
                (MaterialTextView) bindings[1], (MaterialTextView) bindings[2]);
        titleText.setTag(null);
        ((CardView) bindings[0]).setTag(null);
        subtitleText.setTag(null);
        // Storing the binding on the root lets a later bind() on this view return this instance.
        root.setTag(R.id.dataBinding, this);
        // This sets the flags to 4, so the first executeBindings() updates both texts: 4 & 5 and 4 & 6 are both
        // non-zero.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing under the lock keeps changes marked during the pass for the
            // next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        LiveData<String> title = this.title;
        LiveData<String> subtitle = this.subtitle;
        // The mask 5 covers bits 0 and 2. Flags of 2, after only the subtitle changed, give 2 & 5
        // = 0, so the title is left alone.
        long titleDirty = 5L & dirtyFlags;
        String localizeTextSubtitle = null;
        String localizeTextTitle = titleDirty != 0L && title != null ? title.getValue() : null;
        // The mask 6 covers bits 1 and 2. Flags of 1 give 1 & 6 = 0, so only the title is written.
        long subtitleDirty = dirtyFlags & 6L;
        if (subtitleDirty != 0L && subtitle != null) {
            localizeTextSubtitle = subtitle.getValue();
        }
        // A dirty text whose LiveData is null is still set, to null, which clears it.
        if (titleDirty != 0L) {
            BindingAdapters.setText(titleText, localizeTextTitle);
        }
        if (subtitleDirty != 0L) {
            BindingAdapters.setText(subtitleText, localizeTextSubtitle);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids are the BR ids the setters announce through notifyPropertyChanged.
        boolean variableSet = true;
        // 5 and 13 are the ids setTitle() and setSubtitle() announce. Any other id returns false.
        if (5 == variableId) {
            setTitle((LiveData<String>) variable);
        } else if (13 == variableId) {
            setSubtitle((LiveData<String>) variable);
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
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        // Local field 1 is the subtitle and sets bit 1, local field 0 is the title and sets bit 0,
        // and any other slot returns false.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                return false;
            }
            LiveData data = (LiveData) object;
            if (fieldId == 0) {
                synchronized (this) {
                    dirtyFlags |= 2L;
                    changed = true;
                }
            }
            return changed;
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
        // Slot 0 replaces any earlier title LiveData, so only the newest one triggers
        // onFieldChange().
        updateLiveDataRegistration(0, title);
        this.title = title;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(5);
        requestRebind();
    }

    @Override
    public void setSubtitle(LiveData<String> subtitle) {
        // Slot 1 replaces any earlier subtitle LiveData. Bit 1 then limits the next pass to the
        // subtitle unless bit 2 is also set.
        updateLiveDataRegistration(1, subtitle);
        this.subtitle = subtitle;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(13);
        requestRebind();
    }
}
