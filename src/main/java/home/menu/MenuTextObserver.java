/*
 * Observer that writes a String into one text view of an inflated item view, with the target id
 * chosen by the integer set at construction. Roles 0 to 5 fill a menu navigation item, 6 an about
 * item, 7, 9 and 11 a settings headline, and every other value a settings description.
 */
package home.menu;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.quaranix.fruitcompany.engage.android.R;

public final class MenuTextObserver implements Observer {
    /** Selects which text view of the item receives the value. */
    public final int which;
    public final View view;

    @Override
    public final void onChanged(Object o) {
        // If the item view lacks the id for its role, findViewById returns null and setText throws
        // NullPointerException, so each role must be paired with the layout that holds that id.
        switch (which) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                {
                    View view = this.view;
                    String str = (String) o;
                    ((TextView) view.findViewById(R.id.menuScreenNavigationItemText)).setText(str);
                    return;
                }
            case 6:
                {
                    View view = this.view;
                    String str = (String) o;
                    ((TextView) view.findViewById(R.id.aboutScreenItemText)).setText(str);
                    return;
                }
            case 7:
            case 9:
            case 11:
                {
                    View view = this.view;
                    String str = (String) o;
                    ((TextView) view.findViewById(R.id.settingsItemHeadline)).setText(str);
                    return;
                }
            // Covers 8, 10, every value from 12 up, and negatives.
            default:
                {
                    View view = this.view;
                    String str = (String) o;
                    ((TextView) view.findViewById(R.id.settingsItemDescription)).setText(str);
                    return;
                }
        }
    }

    public MenuTextObserver(View view, int which) {
        this.which = which;
        this.view = view;
    }
}
