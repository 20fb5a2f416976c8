package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaranix.fruitcompany.engage.android.R;

/** The avatar block of a row: the picture and, while it is missing, the initials. */
public class AvatarIncludeBinding {
    public final View root;
    public final ImageView image;
    public final TextView initials;

    public AvatarIncludeBinding(View root) {
        this.root = root;
        this.image = root.findViewById(R.id.avatarImage);
        this.initials = root.findViewById(R.id.avatarInitials);
    }
}
