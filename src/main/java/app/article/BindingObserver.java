/*
 * Observes values for a DetailsBinding and updates its views, with the kind field set at
 * construction picking the handler. Kind 0 takes a Boolean and hides the progress view when it is
 * TRUE. Any other kind takes a Resource and sets the toolbar title from the display name of its
 * AppResponse data, falling back to an empty string.
 */
package app.article;

import kotlin.reflect.KProperty;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;

import binding.DetailsBinding;
import com.quaranix.messenger.android.io.model.receive.AppResponse;
import app.repository.Resource;
import kotlin.jvm.internal.Intrinsics;

public final class BindingObserver implements Observer {
    public final int kind;
    public final DetailsBinding target;

    @Override public final void onChanged(Object obj) {
        switch (kind) {
            case 0:
                DetailsBinding this_with = target;
                Boolean bool = (Boolean) obj;
                KProperty[] properties = NewsDetailsFragment.delegatedProperties;
                Intrinsics.checkNotNullParameter(this_with, "$this_with");
                // Only TRUE hides the progress view (8 is View.GONE); FALSE or null leaves its
                // visibility unchanged, so this handler never makes it visible again.
                if (Intrinsics.areEqual(bool, Boolean.TRUE)) {
                    this_with.progress.setVisibility(8);
                    return;
                }
                return;
            default:
                DetailsBinding this_with2 = target;
                Resource resource = (Resource) obj;
                KProperty[] properties2 = NewsDetailsFragment.delegatedProperties;
                Intrinsics.checkNotNullParameter(this_with2, "$this_with");
                Toolbar toolbar = this_with2.toolbar;
                AppResponse appResponse = (AppResponse) resource.getData();
                String displayName = null;
                if (appResponse == null) {
                    displayName = null;
                } else {
                    displayName = appResponse.getDisplayName();
                }
                // A missing response and a null display name both end here, so the title is set to
                // an empty string and never to null.
                if (displayName == null) {
                    displayName = "";
                }
                toolbar.setTitle(displayName);
                return;
        }
    }

    public BindingObserver(final DetailsBinding target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

}
