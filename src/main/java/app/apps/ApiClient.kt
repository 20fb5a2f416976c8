package app.apps

import com.quaranix.messenger.android.io.api.CoyoApiInterface
import java.util.concurrent.Executor

/**
 * The server calls of the profile image uploads (AvatarCoverUploadTask, UploadSubscriber): which of
 * the user's images an upload replaces.
 */
class ApiClient(
    val apiInterface: CoyoApiInterface,
    val executor: Executor
) {
    /** The user image an upload replaces; [path] is the last segment of its upload path. */
    enum class UploadType(val path: String) {
        AVATAR("avatar"),
        COVER("cover")
    }

    /** The image kind the upload subscriber reports progress for. */
    enum class ImageType {
        AVATAR,
        COVER
    }
}
