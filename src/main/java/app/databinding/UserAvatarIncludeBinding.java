package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaranix.fruitcompany.engage.android.R;

/** The included avatar of the contact card (id user_profile_avatar): the picture and, while it is missing, the initials. */
public class UserAvatarIncludeBinding {
    public final View root;
    public final ImageView avatarImage;
    public final TextView avatarInitials;

    private UserAvatarIncludeBinding(View root) {
        this.root = root;
        this.avatarImage = root.findViewById(R.id.avatarImage);
        this.avatarInitials = root.findViewById(R.id.avatarInitials);
    }

    public View getRoot() {
        return root;
    }

    public static UserAvatarIncludeBinding bind(View view) {
        return new UserAvatarIncludeBinding(view);
    }
}
