/*
 * Holds the empty-state text and swipe refresh views of a content app screen and binds one slot,
 * the UI model. That slot's handler writes the model's empty text and click listener into
 * emptyState. setModel and getModel store and read the slot.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import com.quaranix.fruitcompany.engage.android.R;

/** Binding of the views the holder reads (written for the hand-made data binding; layout None). */
public abstract class ContentAppBinding extends SimpleViewDataBinding {
    public final android.widget.TextView emptyState;
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;
    public static final int SLOT_MODEL = 0;

    protected ContentAppBinding(Object bindingComponent, View root, int slots) {
        super(bindingComponent, root, slots);
        this.emptyState = (android.widget.TextView) root.findViewById(R.id.emptyState);
        this.swipeRefresh = (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) root.findViewById(R.id.swipeRefresh);
        // A null model leaves emptyState's previous text and listener in place rather than
        // clearing them. swipeRefresh gets nothing from the model.
        bindSlot(0, value -> { app.content.ContentAppViewModel.ContentAppUIModel m = (app.content.ContentAppViewModel.ContentAppUIModel) value; if (m != null) { emptyState.setText(m.getEmptyText()); emptyState.setOnClickListener(m.getEmptyClickListener()); } });
    }

    public void setModel(app.content.ContentAppViewModel.ContentAppUIModel value) { setPlain(0, value); }
    @SuppressWarnings("unchecked")
    public app.content.ContentAppViewModel.ContentAppUIModel getModel() { return (app.content.ContentAppViewModel.ContentAppUIModel) slotValue(0); }
}
