/*
 * Concrete data binding for the contact-details card: it maps the inflated views, tracks changes
 * in a dirty-flag bitmask, and on each rebind copies text from an item state and a subtitle
 * LiveData into the card's text views. Setters and LiveData change callbacks only set bits and
 * request a rebind. executeBindings later snapshots and clears the mask and rewrites just the
 * views whose bits are set. Bits are 0x1 location, 0x2 department, 0x4 subtitle, 0x8 role, 0x10
 * item and 0x20 invalidate-all. The item's location, department and role LiveData are subscribed
 * in executeBindings, while the subtitle is subscribed in its setter.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import com.quaranix.fruitcompany.engage.android.R;

public class ContactDetailsBindingImpl extends ContactDetailsBinding  {

    /**
     * Maps ids of views that carry no binding tag to their slots in the bindings array: slot 11 is
     * the avatar include, 12 the external-member image and 13 the contact detail layout.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Pending-change bitmask, guarded by synchronized(this). invalidateAll at the end of the
     * constructor replaces the initial all-ones value with 0x20.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.user_profile_avatar, 11);
        sViewsWithIds.put(R.id.externalWorkspaceMember, 12);
        sViewsWithIds.put(R.id.contact_detail, 13);
    }

    public ContactDetailsBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots: 0 to 10 come from tagged views and 11 to 13 from sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }
    private ContactDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of LiveData slots: 0 location, 1 department, 2 subtitle and 3 role,
        // matching the cases in onFieldChange. The avatar include binding is null when slot 11
        // holds no view.
        super(bindingComponent, root, 4
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (android.widget.TextView) bindings[4]
            , (com.google.android.material.textview.MaterialTextView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , bindings[11] != null ? UserAvatarIncludeBinding.bind((View) bindings[11]) : null
            );
        // Clears the binding tags that mapBindings used to find these views.
        this.containerView.setTag(null);
        this.contactDetailTelephone.setTag(null);
        this.contactDetailDepartment.setTag(null);
        this.contactDetailEmail.setTag(null);
        this.contactDetailRole.setTag(null);
        this.contactDetailFunction.setTag(null);
        ((androidx.cardview.widget.CardView) bindings[0]).setTag(null);
        this.contactDetailSubtitle.setTag(null);
        this.contactDetailTitle.setTag(null);
        this.contactDetailLocation.setTag(null);
        this.contactDetailAddress.setTag(null);
        // Stores this binding on the root so the data binding library can find it again from the
        // view.
        root.setTag(R.id.dataBinding, this);
        // Schedules a first pass with the invalidate-all bit, which every mask in executeBindings
        // includes, so all views are written.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so earlier bits are replaced by the single 0x20 bit.
                // Nothing is lost, because every section of executeBindings tests 0x20.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids are the BR ids the setters announce through notifyPropertyChanged.
        boolean variableSet = true;
        // 11 is the subtitle variable and 33 the item. Any other id is reported as not set and
        // leaves state untouched.
        if (11 == variableId) {
            setSubtitle((LiveData<String>) variable);
        } else if (33 == variableId) {
            setItem((app.widget.WidgetContent.ItemState) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit left, including one set after the last executeBindings snapshot, means the
            // views are stale.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot a LiveData was registered under with
        // updateLiveDataRegistration. An unknown slot is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeItemLocation(((androidx.lifecycle.LiveData<java.lang.String>) object), fieldId);
            case 1 :
                return onChangeItemDepartment(((androidx.lifecycle.LiveData<java.lang.String>) object), fieldId);
            case 2 :
                return onChangeSubtitle(((androidx.lifecycle.LiveData<java.lang.String>) object), fieldId);
            case 3 :
                return onChangeItemRole(((androidx.lifecycle.LiveData<java.lang.String>) object), fieldId);
        }
        return false;
    }
    /**
     * A location emission sets 0x1. In executeBindings, 0x1 meets only masks 0x3b and 0x31, so
     * only contactDetailLocation is rewritten.
     */
    private boolean onChangeItemLocation(androidx.lifecycle.LiveData<java.lang.String> ItemLocation, int fieldId) {
        // field id 0 means "all properties changed"
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 reaches only masks 0x3b and 0x32, so only the department text is refreshed.
     */
    private boolean onChangeItemDepartment(androidx.lifecycle.LiveData<java.lang.String> ItemDepartment, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 meets only mask 0x24, so the subtitle is re-read without touching any item field.
     */
    private boolean onChangeSubtitle(androidx.lifecycle.LiveData<java.lang.String> Subtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 reaches only masks 0x3b and 0x38, refreshing only the role text.
     */
    private boolean onChangeItemRole(androidx.lifecycle.LiveData<java.lang.String> ItemRole, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setSubtitle(@Nullable LiveData<String> Subtitle) {
        // Moves the slot-2 observer to the new LiveData, so the previous subtitle no longer
        // triggers rebinds. A null argument just drops the observer.
        updateLiveDataRegistration(2, Subtitle);
        this.mSubtitle = Subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        // requestRebind schedules executeBindings instead of running it here, so several setter
        // calls collapse into one pass.
        requestRebind();
    }

    @Override
    public void setItem(@Nullable app.widget.WidgetContent.ItemState item) {
        // The item gets no observer here; its LiveData fields are subscribed when executeBindings
        // runs with bit 0x10 set.
        this.mItem = item;
        synchronized(this) {
            // Bit 0x10 is in every item mask (0x3b, 0x30, 0x31, 0x32, 0x38) but not in 0x24, so a
            // new item refreshes every view except the subtitle.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(33);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock. A setter or LiveData change that arrives during
            // the pass sets fresh bits and triggers another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.String> subtitle = mSubtitle;
        androidx.lifecycle.LiveData<java.lang.String> itemLocation = null;
        app.widget.WidgetContent.ItemState item = mItem;
        androidx.lifecycle.LiveData<java.lang.String> itemDepartment = null;
        java.lang.String itemName = null;
        java.lang.String itemPhone = null;
        java.lang.String itemTitle = null;
        java.lang.String subtitleValue = null;
        java.lang.String itemEmail = null;
        java.lang.String itemAddress = null;
        java.lang.String itemLocationValue = null;
        java.lang.String itemRoleValue = null;
        java.lang.String itemDepartmentValue = null;
        androidx.lifecycle.LiveData<java.lang.String> itemRole = null;

        // 0x3b joins every bit that needs the item (location, department, role, item and
        // invalidate-all) and leaves out only subtitle.
        if ((dirtyFlags & 0x3bL) != 0) {


            // Plain item fields have no observer, so they are read only when the item itself
            // changed or everything is invalidated.
            if ((dirtyFlags & 0x30L) != 0) {



                    // A null item leaves these locals null, and the setText calls below then empty
                    // the views.
                    if (item != null) {
                        // read item.address
                        itemAddress = item.address;
                        // read item.phone
                        itemPhone = item.phone;
                        // read item.name
                        itemName = item.name;
                        // read item.email
                        itemEmail = item.email;
                        // read item.title
                        itemTitle = item.title;
                    }
            }
            if ((dirtyFlags & 0x31L) != 0) {

                    if (item != null) {
                        // read item.location
                        itemLocation = item.location;
                    }
                    // Registers before reading so later emissions of this LiveData reach
                    // onChangeItemLocation. A null item or location unregisters slot 0.
                    updateLiveDataRegistration(0, itemLocation);


                    // getValue is null until the LiveData holds a value, and the view then shows
                    // no text.
                    if (itemLocation != null) {
                        // read item.location.getValue()
                        itemLocationValue = itemLocation.getValue();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (item != null) {
                        // read item.department
                        itemDepartment = item.department;
                    }
                    // Same pattern on slot 1 for the department LiveData, routed to
                    // onChangeItemDepartment.
                    updateLiveDataRegistration(1, itemDepartment);


                    if (itemDepartment != null) {
                        // read item.department.getValue()
                        itemDepartmentValue = itemDepartment.getValue();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (item != null) {
                        // read item.role
                        itemRole = item.role;
                    }
                    // Slot 3 tracks the role LiveData the same way, routed to onChangeItemRole.
                    updateLiveDataRegistration(3, itemRole);


                    if (itemRole != null) {
                        // read item.role.getValue()
                        itemRoleValue = itemRole.getValue();
                    }
            }
        }
        // The subtitle comes from its own variable, so only its bit or invalidate-all re-reads it.
        if ((dirtyFlags & 0x24L) != 0) {

                if (subtitle != null) {
                    // read subtitle.getValue()
                    subtitleValue = subtitle.getValue();
                }
        }
        // Views are written only after all values are read. Each block is guarded by a mask that
        // implies the read of its value ran, so a view is never set from a local left null by a
        // skipped read.
        if ((dirtyFlags & 0x30L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contactDetailTelephone, itemPhone);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contactDetailEmail, itemEmail);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contactDetailFunction, itemName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contactDetailTitle, itemTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contactDetailAddress, itemAddress);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contactDetailDepartment, itemDepartmentValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contactDetailRole, itemRoleValue);
        }
        if ((dirtyFlags & 0x24L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contactDetailSubtitle, subtitleValue);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contactDetailLocation, itemLocationValue);
        }
    }

}
