/*
 * Inflates attachment_message and keeps its root, fileIcon and attachmentView; the private
 * constructor leaves inflate as the way to build one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import chat.view.AttachmentView;
import com.quaranix.fruitcompany.engage.android.R;

/** View binding of layout attachment_message: a file attachment in a message bubble (type icon, name, size). */
public final class AttachmentMessageBinding {
    @NonNull public final View root;
    @NonNull public final ImageView fileIcon;
    @NonNull public final AttachmentView attachmentView;

    private AttachmentMessageBinding(View root) {
        this.root = root;
        // Both lookups run once here, so later reads of the fields cost no view search.
        fileIcon = root.findViewById(R.id.fileIcon);
        attachmentView = root.findViewById(R.id.attachmentView);
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static AttachmentMessageBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false still lets a non-null parent supply layout params;
        // when attachToParent is true, parent must not be null or addView throws.
        View view = inflater.inflate(R.layout.attachment_message, parent, false);
        if (attachToParent) parent.addView(view);
        return new AttachmentMessageBinding(view);
    }
}
