/*
 * Plain view binding of the onboarding container: inflate builds the layout without a parent, and
 * bind looks up the FrameLayout with id fragmentContainer and returns a binding whose root is the
 * given view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.quaranix.fruitcompany.engage.android.R;

/**
 * View binding of activity_on_boarding: the container that shows the current onboarding step.
 */
public final class OnboardingBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final FrameLayout fragmentContainer;

    private OnboardingBinding(@NonNull View rootView, @NonNull FrameLayout fragmentContainer) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static OnboardingBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and attachToRoot false, so the root is neither attached nor given layout
        // params from a container.
        return bind(inflater.inflate(R.layout.activity_on_boarding, null, false));
    }

    @NonNull
    public static OnboardingBinding bind(@NonNull View rootView) {
        // The view must hold fragmentContainer as a FrameLayout, or the cast throws.
        return new OnboardingBinding(rootView, (FrameLayout) rootView.findViewById(R.id.fragmentContainer));
    }
}
