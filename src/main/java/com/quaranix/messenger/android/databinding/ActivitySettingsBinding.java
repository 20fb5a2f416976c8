/*
 * Binds activity_settings and keeps the layout's toolbar and the settings view model in
 * mViewModel. The subclass constructor passes the toolbar in instead of looking it up by id. The
 * static inflate and bind methods go through ViewDataBinding with the default component for
 * activity_settings and cast the result to this class.
 */
package com.quaranix.messenger.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.appcompat.widget.Toolbar;
import settings.SettingsViewModel;
import com.quaranix.fruitcompany.engage.android.R;

/**
 * Binding of activity_settings.
 */
public abstract class ActivitySettingsBinding extends ViewDataBinding {
    @NonNull
    public final Toolbar toolbar;

    /** Set through setViewModel; the bound texts follow its LiveData. */
    @Nullable
    public SettingsViewModel mViewModel;

    /**
     * This is abstract, so what setting the model does is decided by the concrete subclass, while
     * getViewModel only returns mViewModel.
     */
    public abstract void setViewModel(@Nullable SettingsViewModel viewModel);

    @Nullable
    public SettingsViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Unlike the about binding, nothing here is found by id. The toolbar the caller passes is
     * stored as it is.
     */
    protected ActivitySettingsBinding(Object bindingComponent, View root, int localFieldCount,
            Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
    }

    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (ActivitySettingsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_settings, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and never attaches, which suits a screen that sets the returned root
     * as its content itself.
     */
    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySettingsBinding bind(@NonNull View view) {
        return (ActivitySettingsBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_settings);
    }
}
