/*
 * Wraps the root view of one included about row so that ActivityAboutBinding can expose each row
 * as a ViewBinding; it holds nothing else.
 */
package com.quaranix.messenger.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of one included row of activity_about.
 */
public final class AboutItemBinding implements ViewBinding {
    @NonNull
    private final View root;

    public AboutItemBinding(@NonNull View root) {
        this.root = root;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
