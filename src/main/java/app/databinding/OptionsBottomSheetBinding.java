/*
 * View binding of the options sheet column: inflate builds options_bottom_sheet, casts its root to
 * LinearLayout and keeps it as root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import com.quaranix.fruitcompany.engage.android.R;

/** View binding of layout options_bottom_sheet: the column the option rows go into. */
public final class OptionsBottomSheetBinding {
    @NonNull public final LinearLayout root;

    private OptionsBottomSheetBinding(LinearLayout root) {
        this.root = root;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static OptionsBottomSheetBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The cast throws ClassCastException unless the layout's root is a LinearLayout; with
        // attachToParent true, parent must be non-null.
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.options_bottom_sheet, parent, false);
        if (attachToParent) parent.addView(view);
        return new OptionsBottomSheetBinding(view);
    }
}
