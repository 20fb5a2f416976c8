/*
 * Binds the contact selection layout by hand. inflate inflates the layout, adds it to the parent
 * only when asked, and the constructor then looks up the toolbar, the chosen-contacts list and the
 * contact list by id. SelectionBar recomputes its visibility only in update, so update must be
 * called after its adapter's contents change.
 */
package app.contacts.group;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import com.quaranix.fruitcompany.engage.android.R;

/** The views of the contact selection screen (layout fragment_contact_select). */
public class ContactSelectBinding {
    public final View root;
    public final ToolbarLayout toolbarLayout;
    public final SelectionBar selectionBar;
    public final RecyclerView contactsList;

    private ContactSelectBinding(View root) {
        this.root = root;
        toolbarLayout = new ToolbarLayout(root.findViewById(R.id.contactSelectToolbar));
        selectionBar = new SelectionBar(root.findViewById(R.id.contactSelectSelectedList));
        contactsList = root.findViewById(R.id.contactSelectList);
    }

    @NonNull
    public static ContactSelectBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // Passing the parent with attachToRoot false still gives the view the parent's layout
        // params and returns the new view rather than the parent.
        View view = inflater.inflate(R.layout.fragment_contact_select, parent, false);
        if (attach && parent != null) parent.addView(view);
        return new ContactSelectBinding(view);
    }

    public static class ToolbarLayout {
        private final Toolbar toolbar;

        ToolbarLayout(Toolbar toolbar) {
            this.toolbar = toolbar;
        }

        public Toolbar getToolbar() {
            return toolbar;
        }
    }

    /** The row of chosen contacts, shown only while some contact is chosen. */
    public static class SelectionBar {
        public final RecyclerView list;

        SelectionBar(RecyclerView list) {
            this.list = list;
        }

        public void update() {
            RecyclerView.Adapter<?> adapter = list.getAdapter();
            // A missing or empty adapter hides the row: 0 items gives GONE, 3 gives VISIBLE.
            list.setVisibility(adapter != null && adapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
