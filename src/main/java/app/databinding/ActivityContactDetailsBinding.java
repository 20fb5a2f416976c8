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
 * Binding of activity_contact_details (the profile screen). It binds no variables, so it only holds the views;
 * the activity binds it with bind(root), the data-binding mapper with the (component, root) constructor.
 */
public class ActivityContactDetailsBinding extends ViewDataBinding {

    /** The included header: title and back button. */
    public static final class LayoutHeader {
        @NonNull public final TextView tvHeaderTitle;
        @NonNull public final ImageButton ibBack;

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
    @NonNull public final View vPrimaryButton;

    /** The layout's variables: the screen's view model and the activity handling its clicks. */
    @Nullable public app.contactdetails.ContactDetailsViewModel model;
    @Nullable public com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity presenter;

    public ActivityContactDetailsBinding(@Nullable androidx.databinding.DataBindingComponent component, @NonNull View root) {
        super(component, root, 0);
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
    }

    @NonNull
    public static ActivityContactDetailsBinding bind(@NonNull View root) {
        return new ActivityContactDetailsBinding(null, root);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
