/*
 * Keeps the title of the timeline create card in step with a LiveData<String>. setText() registers
 * the LiveData as local field 0 and sets bit 0x1. After that, each value change arrives through
 * onFieldChange() and onChangeText(), which set 0x1 again, while invalidateAll() sets 0x2.
 * executeBindings() takes and clears the bits under the lock and, if any bit in 0x3 is set, writes
 * the LiveData's current value to titleText.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import adapters.BindingAdapters;

import com.quaranix.fruitcompany.engage.android.R;

public class TimelineCreateItemBindingImpl extends TimelineCreateItemBinding {

    public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();
    static {
        // Slot 3 is the included avatar layout's root and slots 4 and 5 are the attachment
        // buttons. Slots 0 (card), 1 (inner ConstraintLayout) and 2 (title) are found through
        // binding tags.
        VIEW_ID_MAP.put(R.id.user_avatar_include, 3);
        VIEW_ID_MAP.put(R.id.fileAttachmentButton, 4);
        VIEW_ID_MAP.put(R.id.imageAttachmentButton, 5);
    }

    public long dirtyFlags = -1L;

    public TimelineCreateItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Six slots: the card root, inner layout, title, avatar include and two buttons.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, VIEW_ID_MAP));
    }
    private TimelineCreateItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count is 1: the text LiveData, observed as id 0. The avatar binding is
        // created from its included root view only when that view is present; otherwise
        // userAvatarInclude is null.
        super(bindingComponent, root, 1
            , (CardView) bindings[0]
            , (ImageButton) bindings[4]
            , (ImageButton) bindings[5]
            , (TextView) bindings[2]
            , bindings[3] != null ? UserAvatarBinding.bind((View) bindings[3]) : null
            );
        // The tags that placed the card, inner layout and title in the array are cleared.
        this.cardView.setTag(null);
        ((ConstraintLayout) bindings[1]).setTag(null);
        this.titleText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the full-refresh bit and 0x1 marks a text change. Both fall in the 0x3 mask
            // used by executeBindings().
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids are the BR ids the setters announce through notifyPropertyChanged.
        boolean variableSet = true;
        // 27 is the only variable id, and the cast assumes the value is a LiveData<String>.
        if (27 == variableId) {
            setText((LiveData<String>) variable);
        } else {
            variableSet = false;
        }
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
        switch (localFieldId) {
            case 0 :
                return onChangeText((LiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeText(LiveData<String> TextLiveData, int fieldId) {
        // Only fieldId 0 marks the title dirty. Other ids return false, so no rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setText(LiveData<String> text) {
        // Local field id 0 here must match case 0 in onFieldChange().
        updateLiveDataRegistration(0, text);
        // A null LiveData leaves text null, and the next pass gives the title null text.
        this.text = text;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // 27 is also the id that setVariable() accepts.
        notifyPropertyChanged(27);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // A snapshot of the field, so a setText() during this pass cannot swap the LiveData
        // between the null check and getValue().
        LiveData<String> text = this.text;
        String textD = null;

        if ((dirtyFlags & 0x3L) != 0) {
            if (text != null) {
                // Example: after setText(live) with live holding a value, flags are 0x1 (or 0x3
                // before the first pass), the mask matches and titleText gets that value. A
                // LiveData that was never given a value yields null.
                textD = text.getValue();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdapters.setText(this.titleText, textD);
        }
    }
}
