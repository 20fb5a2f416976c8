/*
 * Binds the timeline post view, whose only bound content is the included reported-under-review
 * layout; the outer layout has no variables and writes nothing itself. The constructor finds eight
 * views by id or include and registers the included binding as a child. invalidateAll(),
 * hasPendingBindings(), setLifecycleOwner() and executeBindings() each pass through to that child,
 * so refreshing or checking the outer binding covers the include too. The dirty bits only track
 * whether a pass is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quaranix.fruitcompany.engage.android.R;
import com.quaranix.fruitcompany.engage.android.R;
import com.quaranix.messenger.android.views.ImageGroupView;
import com.quaranix.messenger.android.views.TimelineHeaderView;
import com.google.android.flexbox.FlexboxLayout;

public class ViewTimelinePostBindingImpl extends ViewTimelinePostBinding {

    /**
     * Nine slots: the root at 0, the include at 1 and the seven ids below at 2 to 8.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(9);
    public static final SparseIntArray VIEW_ID_MAP;
    static {
        // Registers one include under the root (slot 0). The view tagged
        // view_timeline_reported_under_review goes to slot 1 and is built from that layout, so
        // slot 1 holds a binding object rather than a View.
        INCLUDES.setIncludes(0, new String[] {"view_timeline_reported_under_review"}, new int[] {1}, new int[] {R.layout.view_timeline_reported_under_review});
        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP.put(R.id.timelineHeader, 2);
        VIEW_ID_MAP.put(R.id.timeLineItemDataLayout, 3);
        VIEW_ID_MAP.put(R.id.flexboxLayout, 4);
        VIEW_ID_MAP.put(R.id.timelineItemText, 5);
        VIEW_ID_MAP.put(R.id.timelineItemTextReadMore, 6);
        VIEW_ID_MAP.put(R.id.timelineItemDocumentsAndLinkPreviews, 7);
        VIEW_ID_MAP.put(R.id.imageGroupView, 8);
    }

    public long dirtyFlags = -1L;

    public ViewTimelinePostBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Passes INCLUDES so that mapBindings() creates the nested binding in slot 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, INCLUDES, VIEW_ID_MAP));
    }
    private ViewTimelinePostBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the included binding, observed as local field 0 (see onFieldChange()).
        super(bindingComponent, root, 1
            , (FlexboxLayout) bindings[4]
            , (ImageGroupView) bindings[8]
            , (ConstraintLayout) bindings[3]
            , (TimelineHeaderView) bindings[2]
            , (RecyclerView) bindings[7]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (ReportedUnderReviewBinding) bindings[1]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        // The include is registered as a child only when it is non-null.
        ViewDataBinding reportedUnderReview = this.reportedUnderReview;
        if (reportedUnderReview != null) {
            // Makes this binding the include's parent, so the include's rebinds are run through
            // this binding.
            setContainedBinding(reportedUnderReview);
        }
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 marks a full refresh, and 0x1 is set by a change reported from the include.
            dirtyFlags = 0x2L;
        }
        // invalidateAll() is called on the include too, so both are marked dirty together.
        this.reportedUnderReview.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids are the BR ids the setters announce through notifyPropertyChanged.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include counts as pending here, because executeBindings() runs it.
        if (this.reportedUnderReview.hasPendingBindings()) {
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that the include observes LiveData with the same owner as this binding.
        this.reportedUnderReview.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeReportedUnderReview((ReportedUnderReviewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeReportedUnderReview(ReportedUnderReviewBinding ReportedUnderReview,
            int fieldId) {
        // Only fieldId 0 marks this binding dirty. Other ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // The layout has no expressions, so the flags are just cleared before the include's
            // pass.
            dirtyFlags = 0;
        }
        // Runs the include's own bindings as part of this pass.
        this.reportedUnderReview.executePendingBindings();
    }
}
