/*
 * Holds the views of one chat message from message_view, namely container, highlight overlay,
 * avatar, sender name, content column, bubble and info line. It looks them up once when built from
 * an inflated root. The avatar gets its own nested binding built from the included view. inflate
 * is the only entry point, because the constructor is private.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.quaranix.fruitcompany.engage.android.R;

/** View binding of layout message_view: one chat message (avatar, sender name, bubble, info line). */
public final class MessageViewBinding {
    /**
     * root and messageContainer are the same ConstraintLayout, the inflated top view.
     */
    @NonNull public final ConstraintLayout root;
    @NonNull public final ConstraintLayout messageContainer;
    @NonNull public final View highlightOverlay;
    /**
     * Built from the view with id userAvatar, whose children hold the picture and the initials.
     */
    @NonNull public final UserAvatarBinding userAvatar;
    @NonNull public final TextView textUserName;
    @NonNull public final LinearLayout contentLayout;
    @NonNull public final LinearLayout messageBubble;
    @NonNull public final TextView textInfo;

    /** The sender's avatar: picture, or initials while there is none. */
    public static final class UserAvatarBinding {
        @NonNull public final View root;
        @NonNull public final ImageView avatarImage;
        @NonNull public final TextView avatarInitials;

        /**
         * Looks both children up inside the avatar view, not inside the whole message.
         */
        UserAvatarBinding(View root) {
            this.root = root;
            avatarImage = root.findViewById(R.id.avatarImage);
            avatarInitials = root.findViewById(R.id.avatarInitials);
        }
    }

    private MessageViewBinding(ConstraintLayout root) {
        this.root = root;
        messageContainer = root;
        highlightOverlay = root.findViewById(R.id.highlightOverlay);
        // The avatar lookups run against this child view, so ids inside it are resolved only
        // within the avatar.
        userAvatar = new UserAvatarBinding(root.findViewById(R.id.userAvatar));
        textUserName = root.findViewById(R.id.textUserName);
        contentLayout = root.findViewById(R.id.contentLayout);
        messageBubble = root.findViewById(R.id.messageBubble);
        textInfo = root.findViewById(R.id.textInfo);
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /** The layout's views are added to parent when attachToParent is set (as a merge would). */
    @NonNull
    public static MessageViewBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached so parent only supplies layout params. The cast below requires the
        // layout's top view to be a ConstraintLayout.
        View view = inflater.inflate(R.layout.message_view, parent, false);
        // With attachToParent true, parent must be non-null.
        if (attachToParent) parent.addView(view);
        return new MessageViewBinding((ConstraintLayout) view);
    }
}
