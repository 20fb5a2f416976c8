package app.article;

import com.quaranix.messenger.android.io.model.receive.PermissionsResponse;

/** A commentable together with the permissions the server granted on it (comment, like, edit ...). */
public interface Commentable extends app.apps.Commentable {
    PermissionsResponse getPermissions();
}
