/*
 * Abstract data binding for the global search screen. It holds a toolbar with a search field and a
 * clear button, a horizontal bar of search-type chips, the results list, and two state panels, one
 * for the initial prompt and one for zero results. The search field's hint comes from a
 * GlobalSearchTranslationsUIModel passed to setViewModel(), which the generated subclass
 * implements. The constructor also receives the initial search icon but does not keep it.
 * inflate() and bind() go through ViewDataBinding with the fragment_global_search layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public abstract class FragmentGlobalSearchBinding extends ViewDataBinding {

    public final ImageView clearSearchButton;
    public final TextView zeroResultsText;
    public final RecyclerView searchRecyclerView;
    public final Toolbar searchToolbar;
    public final TextView startSearchText;
    public final ConstraintLayout zeroResultsView;
    /**
     * Assigned by the subclass's setViewModel(). Its search hint is read on each binding pass.
     */
    public GlobalSearchViewModel.GlobalSearchTranslationsUIModel mViewModel;
    public final ConstraintLayout initSearchView;
    public final AppCompatEditText searchField;
    public final HorizontalScrollView searchTypesBar;
    public final ChipGroup searchTypeChipsGroup;


    /**
     * The subclass passes views in this parameter order and casts each slot to the type declared
     * here.
     */
    public FragmentGlobalSearchBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView clearSearchButton, AppCompatEditText searchField, ImageView initSearchIcon, ConstraintLayout initSearchView, RecyclerView searchRecyclerView, Toolbar searchToolbar, ChipGroup searchTypeChipsGroup, HorizontalScrollView searchTypesBar, TextView startSearchText, TextView zeroResultsText, ConstraintLayout zeroResultsView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clearSearchButton = clearSearchButton;
        this.zeroResultsText = zeroResultsText;
        this.searchField = searchField;
        this.initSearchView = initSearchView;
        this.searchRecyclerView = searchRecyclerView;
        this.searchToolbar = searchToolbar;
        this.searchTypesBar = searchTypesBar;
        this.searchTypeChipsGroup = searchTypeChipsGroup;
        this.startSearchText = startSearchText;
        this.zeroResultsView = zeroResultsView;
    }

    public abstract void setViewModel(GlobalSearchViewModel.GlobalSearchTranslationsUIModel viewModel);

    public static FragmentGlobalSearchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        androidx.databinding.DataBindingComponent ignored = androidx.databinding.DataBindingUtil.getDefaultComponent();
        // The cast relies on the fragment_global_search layout producing a subclass of this type.
        return (FragmentGlobalSearchBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_global_search, root, attachToRoot, null);
    }

    public static FragmentGlobalSearchBinding bind(View view) {
        androidx.databinding.DataBindingComponent ignored = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return (FragmentGlobalSearchBinding) ViewDataBinding.bind(null, view, R.layout.fragment_global_search);
    }
}
