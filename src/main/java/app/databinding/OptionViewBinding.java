/*
 * View binding of one option row: inflate builds option_view, adds it to the parent on request,
 * and the constructor looks up the icon and label by id within that row.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.quaranix.fruitcompany.engage.android.R;

/** View binding of layout option_view: one row of an options sheet. */
public final class OptionViewBinding {
    @NonNull public final View root;
    @NonNull public final ImageView icon;
    @NonNull public final TextView label;

    private OptionViewBinding(View root) {
        this.root = root;
        icon = root.findViewById(R.id.optionViewIcon);
        label = root.findViewById(R.id.optionViewLabel);
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static OptionViewBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false still takes layout params from parent; addView below
        // attaches it, so parent must be non-null when attachToParent is true.
        View view = inflater.inflate(R.layout.option_view, parent, false);
        if (attachToParent) parent.addView(view);
        return new OptionViewBinding(view);
    }
}
