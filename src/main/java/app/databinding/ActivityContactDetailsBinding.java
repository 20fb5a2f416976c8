/*
 * A hand-built binding for the profile layout. The constructor finds every view by id once, and
 * setModel and setPresenter each store a variable and request a rebind. executeBindings reads the
 * model's contact and follow-text LiveData, registers both for observation, and writes them and
 * fresh click listeners into the views. A change in an observed LiveData reaches onFieldChange,
 * whose answer decides whether another pass runs. Either variable may be null; the affected texts
 * are then set to null and the listeners cleared.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.quaranix.fruitcompany.engage.android.R;

/**
 * Binding of activity_contact_details (the profile screen): the header title, phone and e-mail show the model's
 * contact, the primary button follow or unfollow by the follow state and its click goes to the presenter (follow/unfollow);
 * the avatar and the cover open their change/remove sheet.
 */
public class ActivityContactDetailsBinding extends ViewDataBinding {

    /** The included header: title and back button. */
    public static final class LayoutHeader {
        @NonNull public final TextView tvHeaderTitle;
        @NonNull public final ImageButton ibBack;

        /**
         * Looks the header views up inside the included header's root, not the activity root, so
         * both ids must lie under layoutHeader.
         */
        LayoutHeader(@NonNull View root) {
            tvHeaderTitle = root.findViewById(R.id.tvHeaderTitle);
            ibBack = root.findViewById(R.id.ibBack);
        }
    }

    @NonNull public final LayoutHeader layoutHeader;
    @NonNull public final CollapsingToolbarLayout collapseToolbarLayout;
    @NonNull public final ImageView ivContactDetails;
    @NonNull public final ImageView pbPicture;
    @NonNull public final SwipeRefreshLayout srlContact;
    @NonNull public final ConstraintLayout clRoot;
    @NonNull public final FrameLayout fragmentDialog;
    @NonNull public final LinearLayout llPhone;
    @NonNull public final LinearLayout llEmail;
    @NonNull public final LinearLayout llAdditionalMail;
    @NonNull public final LinearLayout llAdditionalPhone;
    @NonNull public final LinearLayout llAddress;
    @NonNull public final TextView tvPhoneNumber;
    @NonNull public final TextView tvEmail;
    @NonNull public final TextView tvAdditionalEmail;
    @NonNull public final TextView tvAdditionalPhoneNumber;
    @NonNull public final TextView tvAddress;
    @NonNull public final androidx.appcompat.widget.Toolbar tbDetails;
    @NonNull public final com.google.android.material.button.MaterialButton vPrimaryButton;

    /** The layout's variables: the screen's view model and the activity handling its clicks. */
    @Nullable public app.contactdetails.ContactDetailsViewModel mModel;
    @Nullable public com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity mPresenter;

    public ActivityContactDetailsBinding(@Nullable androidx.databinding.DataBindingComponent component, @NonNull View root) {
        // Declares two observed slots: slot 0 takes the contact LiveData and slot 1 the follow
        // text, matching the updateLiveDataRegistration calls in executeBindings.
        super(component, root, 2);
        // The include must be present. Otherwise findViewById returns null, and LayoutHeader's
        // lookups on it throw a NullPointerException.
        layoutHeader = new LayoutHeader(root.findViewById(R.id.layoutHeader));
        collapseToolbarLayout = root.findViewById(R.id.collapseToolbarLayout);
        ivContactDetails = root.findViewById(R.id.ivContactDetails);
        pbPicture = root.findViewById(R.id.pbPicture);
        srlContact = root.findViewById(R.id.srlContact);
        clRoot = root.findViewById(R.id.clRoot);
        fragmentDialog = root.findViewById(R.id.fragmentDialog);
        llPhone = root.findViewById(R.id.llPhone);
        llEmail = root.findViewById(R.id.llEmail);
        llAdditionalMail = root.findViewById(R.id.llAdditionalMail);
        llAdditionalPhone = root.findViewById(R.id.llAdditionalPhone);
        llAddress = root.findViewById(R.id.llAddress);
        tvPhoneNumber = root.findViewById(R.id.tvPhoneNumber);
        tvEmail = root.findViewById(R.id.tvEmail);
        tvAdditionalEmail = root.findViewById(R.id.tvAdditionalEmail);
        tvAdditionalPhoneNumber = root.findViewById(R.id.tvAdditionalPhoneNumber);
        tvAddress = root.findViewById(R.id.tvAddress);
        tbDetails = root.findViewById(R.id.tbDetails);
        vPrimaryButton = root.findViewById(R.id.vPrimaryButton);
        // Clears any tag from the inflated layout before setRootTag marks the root as belonging to
        // this binding.
        root.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so until a model and presenter are set the texts bind to null
        // and no listeners are attached.
        invalidateAll();
    }

    /**
     * Only stores the model and reschedules. The next pass registers the new model's LiveData in
     * the same slots, replacing the old registrations.
     */
    public void setModel(@Nullable app.contactdetails.ContactDetailsViewModel model) {
        this.mModel = model;
        requestRebind();
    }

    @Nullable
    public app.contactdetails.ContactDetailsViewModel getModel() {
        return mModel;
    }

    /**
     * Listeners are built from the presenter during each pass, so a new presenter takes effect on
     * the next pass.
     */
    public void setPresenter(@Nullable com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity presenter) {
        this.mPresenter = presenter;
        requestRebind();
    }

    @Nullable
    public com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity getPresenter() {
        return mPresenter;
    }

    @NonNull
    public static ActivityContactDetailsBinding bind(@NonNull View root) {
        // Binds through the default component and this layout id, and casts the result to this
        // class.
        return (ActivityContactDetailsBinding) ViewDataBinding.bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), root, R.layout.activity_contact_details);
    }

    @Override
    protected void executeBindings() {
        // Copies the variables into locals, so each pass reads each variable only once.
        app.contactdetails.ContactDetailsViewModel model = mModel;
        com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity presenter = mPresenter;
        androidx.lifecycle.LiveData<app.model.Contact> contactData = model == null ? null : model.getContact();
        // Registering slot 0 keeps this LiveData observed. With a null model, null is registered
        // and the slot stops observing.
        updateLiveDataRegistration(0, contactData);
        // The LiveData may not have a value yet, so each field read from the contact is guarded
        // and falls back to null text.
        app.model.Contact contact = contactData == null ? null : contactData.getValue();
        androidx.lifecycle.LiveData<String> actionData = model == null ? null : model.getFollowActionText();
        updateLiveDataRegistration(1, actionData);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(layoutHeader.tvHeaderTitle, contact == null ? null : contact.displayName);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(tvPhoneNumber, contact == null ? null : contact.phone);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(tvEmail, contact == null ? null : contact.email);
        // The button text comes straight from the follow LiveData, and a null value clears it.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(vPrimaryButton, actionData == null ? null : actionData.getValue());
        // Every pass builds new listeners, each pairing the presenter with its own number per
        // view. A null presenter removes them all, so the views stop reacting to taps.
        vPrimaryButton.setOnClickListener(presenter == null ? null : new app.contactdetails.ContactDetailsClickListener(presenter, 0));
        tvPhoneNumber.setOnClickListener(presenter == null ? null : new app.contactdetails.ContactDetailsClickListener(presenter, 5));
        tvEmail.setOnClickListener(presenter == null ? null : new app.contactdetails.ContactDetailsClickListener(presenter, 7));
        ivContactDetails.setOnClickListener(presenter == null ? null : new app.contactdetails.ContactDetailsClickListener(presenter, 3));
        pbPicture.setOnClickListener(presenter == null ? null : new app.contactdetails.ContactDetailsClickListener(presenter, 4));
    }

    @Override
    public boolean hasPendingBindings() {
        // every requested or explicit pass binds again (ViewDataBinding skips a pass when this is false)
        return true;
    }

    @Override
    public void invalidateAll() {
        // Only requests a rebind. No dirty flags are kept, so every pass rewrites all the views.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Always answers false, so variables must be set through setModel and setPresenter, not by
        // id.
        return false;
    }

    /**
     * Answering true marks the binding as changed and schedules a pass. The answer looks only at
     * fieldId, not at which slot reported the change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // slot 0: the contact, slot 1: the follow button's text; either change rebinds
        return fieldId == 0;
    }
}
