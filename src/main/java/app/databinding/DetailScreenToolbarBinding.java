/*
 * View binding for the detail-screen toolbar layout, whose views are inflated straight into a
 * caller-supplied parent. inflate adds the layout's views to the parent and then binds against
 * that parent. bind looks up six required child views in a fixed order and throws on the first
 * absent one. Only the back button and title are kept as fields; the toolbar, more, search and
 * subtitle views are checked for presence but not stored.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.quaranix.fruitcompany.engage.android.R;

import java.util.Objects;

public final class DetailScreenToolbarBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final TextView titleView;

    public DetailScreenToolbarBinding(@NonNull View rootView, @NonNull Toolbar detailScreenToolbar,
            @NonNull ImageButton backButton, @NonNull ImageView moreButton,
            @NonNull ImageView searchButton, @NonNull TextView subtitleView,
            @NonNull TextView titleView) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DetailScreenToolbarBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // A null parent fails here, with a message naming the argument, before any inflation.
        Objects.requireNonNull(parent, "parent");
        // The two-argument inflate attaches to parent, so the parent becomes the root that getRoot()
        // returns.
        inflater.inflate(R.layout.view_detail_screen_toolbar, parent);
        return bind(parent);
    }

    @NonNull
    public static DetailScreenToolbarBinding bind(@NonNull View rootView) {
        // Holds the id being checked so the code after the labeled block can name whichever lookup
        // failed.
        int id;
        // Each failed lookup breaks out of this block. Leaving it without returning means a
        // required view is missing.
        missingId: {
            id = R.id.detail_screen_toolbar;
            // findChildViewById searches rootView's children and their descendants, not rootView
            // itself.
            Toolbar detailScreenToolbar = (Toolbar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (detailScreenToolbar == null) {
                break missingId;
            }

            id = R.id.detail_screen_toolbar_back;
            ImageButton backButton = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.detailScreenToolbarMore;
            ImageView moreButton = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (moreButton == null) {
                break missingId;
            }

            id = R.id.detailScreenToolbarSearch;
            ImageView searchButton = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (searchButton == null) {
                break missingId;
            }

            id = R.id.detailScreenToolbarSubtitle;
            TextView subtitleView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            id = R.id.detail_screen_toolbar_title;
            TextView titleView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            return new DetailScreenToolbarBinding(rootView, detailScreenToolbar, backButton,
                    moreButton, searchButton, subtitleView, titleView);
        }
        // For example, if the back button is absent, id still holds detail_screen_toolbar_back and
        // the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
