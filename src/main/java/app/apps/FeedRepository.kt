package app.apps

import app.sync.UploadManager
import com.quaranix.messenger.android.io.api.CoyoApiInterface

/** The feed repository of the repository module (ApiRepositoryDefinition): the API and the upload manager. */
class FeedRepository(
    val coyoApiInterface: CoyoApiInterface,
    val uploadManager: UploadManager
) : domain.FeedRepository
