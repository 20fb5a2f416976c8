package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import com.quaranix.fruitcompany.engage.android.R;

/** Binding of the views the holder reads (written for the hand-made data binding; layout None). */
public abstract class DividerWidgetBinding extends SimpleViewDataBinding {
    public final android.widget.TextView label;

    protected DividerWidgetBinding(Object bindingComponent, View root, int slots) {
        super(bindingComponent, root, slots);
        this.label = (android.widget.TextView) root.findViewById(R.id.dividerLabel);
    }
}
