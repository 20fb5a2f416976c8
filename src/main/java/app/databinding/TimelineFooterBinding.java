package app.databinding;

import android.view.View;

/** Binding of the footer of a timeline item (its social row), included in a timeline item. */
public abstract class TimelineFooterBinding extends SimpleViewDataBinding {
    protected TimelineFooterBinding(Object bindingComponent, View root, int slots) {
        super(bindingComponent, root, slots);
    }
}
