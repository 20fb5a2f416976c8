/*
 * Reacts to LiveData changes on the menu screen in one of three roles, chosen by the integer given
 * at construction. Role 0 takes a Contact and fills the header: avatar and initials, the cover
 * image or its placeholder, name, job title, and a click that opens the contact details. Role 1
 * takes a Boolean and, when it is true, clears the session and opens login. Any other role takes a
 * DialogUiModel and shows a sign-out confirmation whose positive button calls signOut on the
 * fragment's view model. Each role casts the value it receives, so it must observe data of the
 * matching type.
 */
package home.menu;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import com.bumptech.glide.RequestBuilder;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.quaranix.fruitcompany.engage.android.R;

import app.model.Contact;

import app.image.ImageLoader;

import java.util.Objects;

import kotlin.text.StringsKt;

import app.password.DismissDialogListener;

import app.callbacks.DialogUiModel;

import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity;

import android.content.Intent;

public final class MenuContactObserver implements Observer {
    /** 0: contact header, 1: sign-out result, otherwise: dialog. */
    public final int which;
    /**
     * Supplies the views, image loader, session manager, navigator and view model; each branch
     * reads them at the moment the change arrives.
     */
    public final MenuNavigationFragment fragment;

    @Override
    public final void onChanged(Object o) {
        // Each branch casts the raw value to the type it expects, so pairing a role with the wrong
        // LiveData throws ClassCastException.
        switch (which) {
            case 0:
                {
                    MenuNavigationFragment fragment = this.fragment;
                    Contact contact = (Contact) o;
                    // A null contact leaves the header exactly as it was.
                    if (contact != null) {
                        ImageLoader imageLoader = fragment.getImageLoader();
                        View view = fragment.getView();
                        // The avatar image and the initials text sit inside the included avatar
                        // layout, so each is found in two steps. If the fragment has no view, the
                        // ternary yields null and the chained findViewById throws
                        // NullPointerException.
                        ImageView avatarImage = (ImageView) (view == null ? null
                                : view.findViewById(R.id.menuScreenAvatarInclude))
                                .findViewById(R.id.avatar_view_image);
                        View avatarView = fragment.getView();
                        imageLoader.loadAvatar(contact, avatarImage,
                                (TextView) (avatarView == null ? null : avatarView.findViewById(R.id.menuScreenAvatarInclude))
                                .findViewById(R.id.avatar_view_initials_text));
                        String coverImage = contact.cover;
                        // Null, empty and whitespace-only covers all take the placeholder path;
                        // for example a cover of " " counts as blank. isBlank is only reached when
                        // the cover is non-null.
                        if (coverImage == null || StringsKt.isBlank(coverImage)) {
                            // No cover image: show the placeholder instead
                            View coverView = fragment.getView();
                            ((AppCompatImageView) (coverView == null ? null
                                    : coverView.findViewById(R.id.menuScreenContactCoverImage))).setVisibility(View.INVISIBLE);
                            View replacementView = fragment.getView();
                            (replacementView == null ? null : replacementView.findViewById(R.id.menuScreenContactCoverImageReplacement))
                                    .setVisibility(View.VISIBLE);
                            // The gradient background is made visible in both branches.
                            View gradientView = fragment.getView();
                            (gradientView == null ? null : gradientView.findViewById(R.id.menuScreenContactCoverGradientBackground))
                                    .setVisibility(View.VISIBLE);
                        } else {
                            // A cover is present, so the image view is shown and the placeholder
                            // hidden; INVISIBLE keeps the placeholder's space in the layout.
                            View coverView = fragment.getView();
                            ((AppCompatImageView) (coverView == null ? null
                                    : coverView.findViewById(R.id.menuScreenContactCoverImage))).setVisibility(View.VISIBLE);
                            View replacementView = fragment.getView();
                            (replacementView == null ? null : replacementView.findViewById(R.id.menuScreenContactCoverImageReplacement))
                                    .setVisibility(View.INVISIBLE);
                            View gradientView = fragment.getView();
                            (gradientView == null ? null : gradientView.findViewById(R.id.menuScreenContactCoverGradientBackground))
                                    .setVisibility(View.VISIBLE);
                            // Asks the loader for the cover at the "XL" size key and sends the
                            // Glide request straight into the cover image view, looked up again
                            // from the fragment view.
                            RequestBuilder<Bitmap> request = fragment.getImageLoader().loadImage(contact.cover, "XL");
                            View targetView = fragment.getView();
                            request.into((ImageView) (targetView == null ? null
                                    : targetView.findViewById(R.id.menuScreenContactCoverImage)));
                        }
                        // The avatar refresh runs only when the contact has an avatar reference,
                        // keyed by the contact id and the "AVATAR" type.
                        if (contact.avatar != null) {
                            ImageLoader avatarLoader = fragment.getImageLoader();
                            Objects.requireNonNull(avatarLoader);
                            avatarLoader.refreshImage(contact.avatar, contact.id, "AVATAR");
                        }
                        View nameView = fragment.getView();
                        ((TextView) (nameView == null ? null : nameView.findViewById(R.id.menuScreenContactName)))
                                .setText(contact.displayName);
                        View jobTitleView = fragment.getView();
                        ((TextView) (jobTitleView == null ? null : jobTitleView.findViewById(R.id.menuScreenContactJobTitle)))
                                .setText(contact.jobTitle);
                        // The click lambda captures this contact, so the next contact change
                        // replaces the listener with one for the new contact. Its id reaches
                        // ContactDetailsActivity as the "contactId" extra.
                        View containerView = fragment.getView();
                        ((ConstraintLayout) (containerView != null ? containerView.findViewById(R.id.contactContainerLayout) : null))
                                .setOnClickListener(v -> fragment.startActivity(new Intent(fragment.requireContext(), ContactDetailsActivity.class).putExtra("contactId", contact.id)));
                    }
                    return;
                }
            case 1:
                {
                    MenuNavigationFragment fragment = this.fragment;
                    // Unboxing a null Boolean here throws NullPointerException; only true leads to
                    // sign-out, and false does nothing.
                    Boolean signOut = (Boolean) o;
                    if (signOut) {
                        // The session is cleared before login opens, so the login screen does not
                        // start with the old session still in place.
                        fragment.getSessionManager().clearSession();
                        fragment.getNavigator().openLogin();
                    }
                    return;
                }
            default:
                {
                    MenuNavigationFragment fragment = this.fragment;
                    DialogUiModel dialogUiModel = (DialogUiModel) o;
                    // requireContext throws IllegalStateException if the fragment is detached when
                    // the dialog model arrives.
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fragment.requireContext(),
                            R.style.Coyo_Theme_MaterialComponents_Light_Dialog_Alert_Destroying);
                    String title = dialogUiModel.title;
                    builder.setTitle(title);
                    builder.setMessage(dialogUiModel.getMessage());
                    // The negative button only dismisses. The positive one signs out through the
                    // view model.
                    builder.setNegativeButton(dialogUiModel.getNegativeButtonText(), DismissDialogListener.INSTANCE);
                    builder.setPositiveButton(dialogUiModel.getPositiveButtonText(), (dialog, which) -> fragment.getViewModel().signOut());
                    builder.show();
                    return;
                }
        }
    }

    public MenuContactObserver(MenuNavigationFragment fragment, int which) {
        this.which = which;
        this.fragment = fragment;
    }
}
