/*
 * View binding of a chat message text: inflate builds text_message, whose root is itself the text
 * view, so root and messageTextView hold the same MaterialTextView.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import com.google.android.material.textview.MaterialTextView;
import com.quaranix.fruitcompany.engage.android.R;

/** View binding of layout text_message: the text of a chat message inside its bubble. */
public final class TextMessageBinding {
    @NonNull public final MaterialTextView root;
    @NonNull public final MaterialTextView messageTextView;

    private TextMessageBinding(MaterialTextView root) {
        this.root = root;
        // Same object as root; the layout has no child to look up.
        messageTextView = root;
    }

    @NonNull
    public MaterialTextView getRoot() {
        return root;
    }

    @NonNull
    public static TextMessageBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.text_message, parent, false);
        if (attachToParent) parent.addView(view);
        // The cast throws ClassCastException unless the layout's root is a MaterialTextView.
        return new TextMessageBinding((MaterialTextView) view);
    }
}
