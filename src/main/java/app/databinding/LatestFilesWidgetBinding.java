/*
 * Holder binding for the latest-files widget, with a title, a list that supports an empty state
 * and an empty-state text. The constructor finds the three views and ties slot 0 to the title and
 * slot 1 to the empty text through bindSlot. Callers then set a LiveData per slot with setTitle
 * and setEmptyMessage.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import com.quaranix.fruitcompany.engage.android.R;

/** Binding of the views the holder reads (written for the hand-made data binding; layout None). */
public abstract class LatestFilesWidgetBinding extends SimpleViewDataBinding {
    public final android.widget.TextView titleView;
    public final com.quaranix.messenger.android.views.RecyclerViewSupportingEmptyState recyclerView;
    public final android.widget.TextView emptyView;
    /**
     * Slot ids used by bindSlot and setLiveData below; they have to stay equal to those literal
     * indices.
     */
    public static final int SLOT_TITLE = 0;
    public static final int SLOT_EMPTYMESSAGE = 1;

    protected LatestFilesWidgetBinding(Object bindingComponent, View root, int slots) {
        super(bindingComponent, root, slots);
        this.titleView = (android.widget.TextView) root.findViewById(R.id.widgetTitle);
        this.recyclerView = (com.quaranix.messenger.android.views.RecyclerViewSupportingEmptyState) root.findViewById(R.id.widgetList);
        this.emptyView = (android.widget.TextView) root.findViewById(R.id.widgetEmpty);
        // Each slot's callback casts the incoming value to CharSequence and shows it, so a value
        // of any other type would throw ClassCastException.
        bindSlot(0, value -> { titleView.setText((CharSequence) value); });
        bindSlot(1, value -> { emptyView.setText((CharSequence) value); });
    }

    /**
     * Puts the title LiveData into slot 0, and getTitle reads the same slot back.
     */
    public void setTitle(LiveData<String> value) { setLiveData(0, value); }
    @SuppressWarnings("unchecked")
    public LiveData<String> getTitle() { return (LiveData<String>) slotValue(0); }

    /**
     * Slot 1 feeds emptyView, and getEmptyMessage reads that slot back with an unchecked cast.
     */
    public void setEmptyMessage(LiveData<String> value) { setLiveData(1, value); }
    @SuppressWarnings("unchecked")
    public LiveData<String> getEmptyMessage() { return (LiveData<String>) slotValue(1); }
}
