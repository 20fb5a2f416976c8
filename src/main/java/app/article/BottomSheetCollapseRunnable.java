/*
 * Runnable that collapses the bottom sheet of a DetailsBinding through BottomSheetBehavior.from.
 * The kind field picks a branch, but both branches perform the same collapse, and the read of
 * NewsDetailsFragment.delegatedProperties in kind 0 does not affect the result.
 */
package app.article;

import kotlin.reflect.KProperty;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import binding.DetailsBinding;
import kotlin.jvm.internal.Intrinsics;

public final class BottomSheetCollapseRunnable implements Runnable {
    public final int kind;
    public final DetailsBinding binding;

    @Override public final void run() {
        switch (kind) {
            case 0:
                DetailsBinding detailsBinding = binding;
                KProperty[] properties = NewsDetailsFragment.delegatedProperties;
                Intrinsics.checkNotNullParameter(detailsBinding, "$this_with");
                // BottomSheetBehavior.from throws if the bottomSheet view's layout params carry no
                // BottomSheetBehavior, so the sheet must sit in a CoordinatorLayout with that
                // behavior attached.
                BottomSheetBehavior.from(detailsBinding.bottomSheet).setState(BottomSheetBehavior.STATE_COLLAPSED);
                return;
            default:
                DetailsBinding detailsBinding2 = binding;
                Intrinsics.checkNotNullParameter(detailsBinding2, "$this_with");
                BottomSheetBehavior.from(detailsBinding2.bottomSheet).setState(BottomSheetBehavior.STATE_COLLAPSED);
                return;
        }
    }

    public BottomSheetCollapseRunnable(final DetailsBinding binding, final int kind) {
        this.kind = kind;
        this.binding = binding;
    }

}
