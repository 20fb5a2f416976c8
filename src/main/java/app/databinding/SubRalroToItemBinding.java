/*
 * View binding for the adapter_item_sub_wiki_articles list item. Its root is a ConstraintLayout
 * holding one required title text view, which bind looks up and wraps.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.quaranix.fruitcompany.engage.android.R;
import com.google.android.material.textview.MaterialTextView;

public final class SubRalroToItemBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final MaterialTextView titleView;

    public SubRalroToItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialTextView titleView) {
        this.rootView = rootView;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static SubRalroToItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching still gives the root layout params generated from parent.
        // The root is added to parent only when attachToParent is true.
        View root = inflater.inflate(R.layout.adapter_item_sub_wiki_articles, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SubRalroToItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.articleTitle;
            MaterialTextView titleView = (MaterialTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            // The cast requires the item root to be a ConstraintLayout; any other root type throws
            // ClassCastException.
            return new SubRalroToItemBinding((ConstraintLayout) rootView, titleView);
        }
        // Reached only when articleTitle is absent, so the thrown message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
