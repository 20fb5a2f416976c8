/*
 * Holds the views of two contact layouts under one type. The three-argument constructor serves the
 * profile card: it finds the card's views by id and registers handlers for slot 0 (the contact's
 * name) and slot 1 (the no-contact text). setItemState and setErrorMessage use those same slot
 * numbers. The longer constructor takes the views of the user profile layout instead and leaves
 * the card fields null. inflate and bind always build ContactDetailsWidgetBindingImpl, which uses
 * the card constructor with two slots.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import com.quaranix.fruitcompany.engage.android.R;

/** Binding of the views the holder reads (written for the hand-made data binding; layout adapter_item_widget_user_profile_card). */
public abstract class ContactDetailsBinding extends SimpleViewDataBinding {
    public final app.databinding.AvatarIncludeBinding avatar;
    public final android.widget.LinearLayout contactContainer;
    public final android.widget.TextView contactName;
    public final android.widget.LinearLayout contactDetail;
    public final android.widget.TextView email;
    public final android.widget.TextView emailLabel;
    public final android.widget.TextView phone;
    public final android.widget.TextView phoneLabel;
    public final android.widget.TextView department;
    public final android.widget.TextView departmentLabel;
    public final android.widget.TextView externalWorkspaceMember;
    public final android.widget.TextView noContactText;
    /**
     * These constants match the literal indexes that the handlers and accessors use, so changing
     * one without the others splits them apart.
     */
    public static final int SLOT_ITEMSTATE = 0;
    public static final int SLOT_ERRORMESSAGE = 1;

    protected ContactDetailsBinding(Object bindingComponent, View root, int slots) {
        super(bindingComponent, root, slots);
        // The avatar is an include, so its own binding is built from the view whose id is avatar.
        this.avatar = new AvatarIncludeBinding(root.findViewById(R.id.avatar));
        this.contactContainer = (android.widget.LinearLayout) root.findViewById(R.id.contactContainer);
        this.contactName = (android.widget.TextView) root.findViewById(R.id.contactName);
        this.contactDetail = (android.widget.LinearLayout) root.findViewById(R.id.contactDetail);
        this.email = (android.widget.TextView) root.findViewById(R.id.email);
        this.emailLabel = (android.widget.TextView) root.findViewById(R.id.emailLabel);
        this.phone = (android.widget.TextView) root.findViewById(R.id.phone);
        this.phoneLabel = (android.widget.TextView) root.findViewById(R.id.phoneLabel);
        this.department = (android.widget.TextView) root.findViewById(R.id.department);
        this.departmentLabel = (android.widget.TextView) root.findViewById(R.id.departmentLabel);
        this.externalWorkspaceMember = (android.widget.TextView) root.findViewById(R.id.externalWorkspaceMember);
        this.noContactText = (android.widget.TextView) root.findViewById(R.id.noContactText);
        // Slot 0 must hold an ItemState from app.homepage.model, or the cast throws. A null value
        // clears the name instead of keeping the old one.
        bindSlot(0, value -> { app.homepage.model.WidgetContent.ItemState s = (app.homepage.model.WidgetContent.ItemState) value; contactName.setText(s == null ? null : s.getName()); });
        // The value is cast to CharSequence, so slot 1 must deliver text or null. Null clears the
        // text.
        bindSlot(1, value -> { noContactText.setText((CharSequence) value); });
    }

    /** The contact card's views (layout adapter_item_widget_user_profile, bound by ContactDetailsBindingImpl). */
    public androidx.constraintlayout.widget.ConstraintLayout containerView;
    public android.widget.LinearLayout contactDetailContainer;
    public android.widget.TextView contactDetailAddress;
    public android.widget.TextView contactDetailDepartment;
    public android.widget.TextView contactDetailEmail;
    public android.widget.TextView contactDetailFunction;
    public androidx.appcompat.widget.AppCompatImageView externalWorkspaceMemberIcon;
    public android.widget.TextView contactDetailLocation;
    public com.google.android.material.textview.MaterialTextView contactDetailRole;
    public android.widget.TextView contactDetailSubtitle;
    public android.widget.TextView contactDetailTelephone;
    public android.widget.TextView contactDetailTitle;
    public UserAvatarIncludeBinding userProfileAvatar;
    public LiveData<String> mSubtitle;
    /**
     * This ItemState is the app.widget type, not the app.homepage.model type that slot 0 holds, so
     * an item set here never reaches setItemState.
     */
    public app.widget.WidgetContent.ItemState mItem;

    /**
     * Java requires every final field to be set in each constructor, so the card fields are set to
     * null here. Only contactDetail is shared: it points at the same view as
     * contactDetailContainer. No slot handler is registered on this path.
     */
    protected ContactDetailsBinding(Object bindingComponent, View root, int slots,
            androidx.constraintlayout.widget.ConstraintLayout containerView, android.widget.LinearLayout contactDetailContainer,
            android.widget.TextView contactDetailAddress, android.widget.TextView contactDetailDepartment,
            android.widget.TextView contactDetailEmail, android.widget.TextView contactDetailFunction,
            androidx.appcompat.widget.AppCompatImageView externalWorkspaceMemberIcon, android.widget.TextView contactDetailLocation,
            com.google.android.material.textview.MaterialTextView contactDetailRole, android.widget.TextView contactDetailSubtitle,
            android.widget.TextView contactDetailTelephone, android.widget.TextView contactDetailTitle,
            UserAvatarIncludeBinding userProfileAvatar) {
        super(bindingComponent, root, slots);
        this.avatar = null;
        this.contactContainer = null;
        this.contactName = null;
        this.contactDetail = contactDetailContainer;
        this.email = null;
        this.emailLabel = null;
        this.phone = null;
        this.phoneLabel = null;
        this.department = null;
        this.departmentLabel = null;
        this.externalWorkspaceMember = null;
        this.noContactText = null;
        this.containerView = containerView;
        this.contactDetailContainer = contactDetailContainer;
        this.contactDetailAddress = contactDetailAddress;
        this.contactDetailDepartment = contactDetailDepartment;
        this.contactDetailEmail = contactDetailEmail;
        this.contactDetailFunction = contactDetailFunction;
        this.externalWorkspaceMemberIcon = externalWorkspaceMemberIcon;
        this.contactDetailLocation = contactDetailLocation;
        this.contactDetailRole = contactDetailRole;
        this.contactDetailSubtitle = contactDetailSubtitle;
        this.contactDetailTelephone = contactDetailTelephone;
        this.contactDetailTitle = contactDetailTitle;
        this.userProfileAvatar = userProfileAvatar;
    }

    /**
     * Stores the value only; no rebind is requested.
     */
    public void setSubtitle(LiveData<String> subtitle) { mSubtitle = subtitle; }

    public void setItem(app.widget.WidgetContent.ItemState item) { mItem = item; }

    /**
     * Item state goes into slot 0 as a plain value. On the card path, that slot's handler writes
     * the contact's name.
     */
    public void setItemState(app.homepage.model.WidgetContent.ItemState value) { setPlain(0, value); }
    @SuppressWarnings("unchecked")
    public app.homepage.model.WidgetContent.ItemState getItemState() { return (app.homepage.model.WidgetContent.ItemState) slotValue(0); }

    /**
     * The error message goes into slot 1 as a LiveData. That slot's handler writes the no-contact
     * text.
     */
    public void setErrorMessage(LiveData<String> value) { setLiveData(1, value); }
    @SuppressWarnings("unchecked")
    public LiveData<String> getErrorMessage() { return (LiveData<String>) slotValue(1); }

    /**
     * root supplies layout parameters only. The view is added when attachToRoot is true and root
     * is non-null. The result is always the card implementation, built with no binding component.
     */
    public static ContactDetailsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.adapter_item_widget_user_profile_card, root, false);
        if (attachToRoot && root != null) root.addView(view);
        return new app.databinding.ContactDetailsWidgetBindingImpl(null, view);
    }

    /**
     * Without a parent, the view gets no parent layout parameters and is not attached.
     */
    public static ContactDetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Wraps a view already inflated from the card layout. Its ids must match the lookups in the
     * card constructor.
     */
    public static ContactDetailsBinding bind(View view) {
        return new app.databinding.ContactDetailsWidgetBindingImpl(null, view);
    }
}
