/*
 * Binds the activity_about layout. The constructor finds seven included rows by id under the root
 * and wraps each one in an AboutItemBinding. inflate and bind go through ViewDataBinding with the
 * default binding component and cast the result to this class. getViewModel returns mViewModel as
 * it stands, so it is null until something assigns it.
 */
package com.quaranix.messenger.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import about.AboutViewModel;
import com.quaranix.fruitcompany.engage.android.R;

/**
 * Binding of activity_about: its included rows and the view model variable.
 */
public abstract class ActivityAboutBinding extends ViewDataBinding {
    @NonNull public final AboutItemBinding layoutImprint;
    @NonNull public final AboutItemBinding layoutDataPrivacy;
    @NonNull public final AboutItemBinding layoutMobileAnalytics;
    @NonNull public final AboutItemBinding layoutCrashReporting;
    @NonNull public final AboutItemBinding layoutAppVersion;
    @NonNull public final AboutItemBinding layoutBackendVersion;
    @NonNull public final AboutItemBinding layoutServerHost;

    @Nullable
    public AboutViewModel mViewModel;

    /**
     * super runs first, and the row lookups then use the same root, so every row field is set once
     * the binding exists.
     */
    protected ActivityAboutBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
        this.layoutImprint = new AboutItemBinding(root.findViewById(R.id.layoutImprint));
        this.layoutDataPrivacy = new AboutItemBinding(root.findViewById(R.id.layoutDataPrivacy));
        this.layoutMobileAnalytics = new AboutItemBinding(root.findViewById(R.id.layoutMobileAnalytics));
        this.layoutCrashReporting = new AboutItemBinding(root.findViewById(R.id.layoutCrashReporting));
        this.layoutAppVersion = new AboutItemBinding(root.findViewById(R.id.layoutAppVersion));
        this.layoutBackendVersion = new AboutItemBinding(root.findViewById(R.id.layoutBackendVersion));
        this.layoutServerHost = new AboutItemBinding(root.findViewById(R.id.layoutServerHost));
    }

    /**
     * This is abstract, so the concrete subclass decides what setting the model does.
     */
    public abstract void setViewModel(@Nullable AboutViewModel viewModel);

    @Nullable
    public AboutViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * The layout is always activity_about. attachToRoot decides whether the inflated view is added
     * to root, and the result is cast to this class.
     */
    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (ActivityAboutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_about, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds an already inflated view against activity_about instead of inflating a new one.
     */
    @NonNull
    public static ActivityAboutBinding bind(@NonNull View view) {
        return (ActivityAboutBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_about);
    }
}
