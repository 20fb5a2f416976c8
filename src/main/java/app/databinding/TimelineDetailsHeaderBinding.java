package app.databinding;

import android.view.View;

/** Binding of the header of a timeline item (author, time), included in a timeline item. */
public abstract class TimelineDetailsHeaderBinding extends SimpleViewDataBinding {
    protected TimelineDetailsHeaderBinding(Object bindingComponent, View root, int slots) {
        super(bindingComponent, root, slots);
    }
}
