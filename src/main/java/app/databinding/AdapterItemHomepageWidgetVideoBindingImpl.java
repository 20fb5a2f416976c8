/*
 * Concrete binding for the video widget card, with no variables and no observed values.
 * mapBindings fills five slots: slot 0 is the card root and slots 1 to 4 are the ids in
 * sViewsWithIds, which the constructor passes to the base in its parameter order. The only state
 * is one dirty flag. invalidateAll() sets it and requests a rebind, executeBindings() clears it
 * without touching any view, and hasPendingBindings() reports whether it is still set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.quaranix.fruitcompany.engage.android.R;

public class AdapterItemHomepageWidgetVideoBindingImpl extends AdapterItemHomepageWidgetVideoBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * -1 sets every bit, so pending work is reported until invalidateAll() or executeBindings()
     * replaces the value.
     */
    public long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.videoWidgetPreviewImage, 1);
        sViewsWithIds.put(R.id.videoWidgetPlayButton, 2);
        sViewsWithIds.put(R.id.videoWidgetTitle, 3);
        sViewsWithIds.put(R.id.videoWidgetDescription, 4);
    }

    public AdapterItemHomepageWidgetVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private AdapterItemHomepageWidgetVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is ever registered, which is why onFieldChange()
        // returns false.
        super(bindingComponent, root, 0, (CardView) bindings[0], (TextView) bindings[4], (ImageView) bindings[2],
                (AppCompatImageView) bindings[1], (TextView) bindings[3]);
        this.cardContainer.setTag(null);
        // Storing the binding on the root lets a later bind() on this view return this instance.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
            return;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids are the BR ids the setters announce through notifyPropertyChanged.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the only flag. It keeps hasPendingBindings() true until executeBindings() clears it.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
