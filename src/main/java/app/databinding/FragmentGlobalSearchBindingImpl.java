/*
 * Copies the view model's search hint into the search field. mapBindings fills 12 slots: slot 0 is
 * the root layout, slot 1 is the search field and slots 2 to 11 are the ids in sViewsWithIds.
 * setViewModel() stores the model, sets bit 0 and requests a rebind. Nothing is registered for
 * change tracking, so a later change to the model's hint shows only after setViewModel() or
 * invalidateAll() runs again. executeBindings() copies and clears the flags under the lock, then
 * sets the hint.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.globalsearch.GlobalSearchViewModel;

import com.quaranix.fruitcompany.engage.android.R;
import com.google.android.material.chip.ChipGroup;

public class FragmentGlobalSearchBindingImpl extends FragmentGlobalSearchBinding {
    /**
     * Maps ids to slots 2 to 11. The search field and the root take slots 1 and 0 from binding
     * tags.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // Bit 0: viewModel, bit 1: full rebind
    public long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.searchToolbar, 2);
        sViewsWithIds.put(R.id.clearSearchField, 3);
        sViewsWithIds.put(R.id.searchTypesBar, 4);
        sViewsWithIds.put(R.id.searchTypeChipsGroup, 5);
        sViewsWithIds.put(R.id.searchRecyclerView, 6);
        sViewsWithIds.put(R.id.initSearchView, 7);
        sViewsWithIds.put(R.id.initSearchIcon, 8);
        sViewsWithIds.put(R.id.startSearchText, 9);
        sViewsWithIds.put(R.id.zeroResultsView, 10);
        sViewsWithIds.put(R.id.zeroResultsText, 11);
    }

    public FragmentGlobalSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 12 is the array size and covers slots 0 to 11.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }

    private FragmentGlobalSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable is tracked, which is why onFieldChange()
        // returns false.
        super(bindingComponent, root, 0, (ImageView) bindings[3], (AppCompatEditText) bindings[1],
                (ImageView) bindings[8], (ConstraintLayout) bindings[7], (RecyclerView) bindings[6],
                (Toolbar) bindings[2], (ChipGroup) bindings[5], (HorizontalScrollView) bindings[4],
                (TextView) bindings[9], (TextView) bindings[11], (ConstraintLayout) bindings[10]);
        // Clearing the tag removes the binding marker used to locate the search field.
        searchField.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Storing the binding on the root lets a later bind() on this view return this instance.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Copying and clearing under the lock keeps changes marked during the pass for the next
        // one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        GlobalSearchViewModel.GlobalSearchTranslationsUIModel vM = mViewModel;
        String javaLangStringVMSearchHint = null;
        // The mask 3 covers bit 0, set by setViewModel(), and bit 1 from invalidateAll(). For
        // example, flags of 1 give 1 & 3 = 1, so the hint is rewritten.
        long viewModelDirty = dirtyFlags & 3L;
        // A null model leaves the hint null, so setHint below clears it.
        if (viewModelDirty != 0L && vM != null) {
            javaLangStringVMSearchHint = vM.getSearchHint();
        }
        if (viewModelDirty != 0L) {
            searchField.setHint(javaLangStringVMSearchHint);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids are the BR ids the setters announce through notifyPropertyChanged.
        boolean variableSet = true;
        // 32 is the id setViewModel() announces. Other ids return false.
        if (32 == variableId) {
            setViewModel((GlobalSearchViewModel.GlobalSearchTranslationsUIModel) variable);
        } else {
            variableSet = false;
        }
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
            // Setting only bit 1 still makes 2 & 3 non-zero, so the first executeBindings() applies the hint
            // even before a view model is set.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public void setViewModel(GlobalSearchViewModel.GlobalSearchTranslationsUIModel viewModel) {
        // The model is stored without registration, so only this call marks bit 0.
        mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        // Listeners receive id 32, matching setVariable().
        notifyPropertyChanged(32);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
