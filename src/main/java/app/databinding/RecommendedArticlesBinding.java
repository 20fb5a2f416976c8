/*
 * Shared base of the recommended article bindings. It finds the title, list and empty text views
 * by id and registers binders for slots 0 and 1, so the title and empty-text LiveData set through
 * the setters land in titleView and noArticleText on each binding pass.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import com.quaranix.fruitcompany.engage.android.R;

/** Binding of the views the holder reads (written for the hand-made data binding; layout None). */
public abstract class RecommendedArticlesBinding extends SimpleViewDataBinding {
    public final android.widget.TextView titleView;
    public final androidx.recyclerview.widget.RecyclerView recommendedBlogWidgetRecyclerView;
    public final android.widget.TextView noArticleText;
    public static final int SLOT_TITLE = 0;
    public static final int SLOT_EMPTYTEXT = 1;

    protected RecommendedArticlesBinding(Object bindingComponent, View root, int slots) {
        // slots must be at least 2, since the bindSlot calls below index slots 0 and 1.
        super(bindingComponent, root, slots);
        this.titleView = (android.widget.TextView) root.findViewById(R.id.widgetTitle);
        this.recommendedBlogWidgetRecyclerView = (androidx.recyclerview.widget.RecyclerView) root.findViewById(R.id.widgetList);
        this.noArticleText = (android.widget.TextView) root.findViewById(R.id.widgetEmpty);
        // Example: setTitle with a LiveData holding "Top picks" stores it in slot 0;
        // executeBindings unwraps it with getValue, and this binder calls titleView.setText with
        // that string.
        bindSlot(0, value -> { titleView.setText((CharSequence) value); });
        bindSlot(1, value -> { noArticleText.setText((CharSequence) value); });
    }

    public void setTitle(LiveData<String> value) { setLiveData(0, value); }
    @SuppressWarnings("unchecked")
    public LiveData<String> getTitle() { return (LiveData<String>) slotValue(0); }

    public void setEmptyText(LiveData<String> value) { setLiveData(1, value); }
    @SuppressWarnings("unchecked")
    public LiveData<String> getEmptyText() { return (LiveData<String>) slotValue(1); }
}
