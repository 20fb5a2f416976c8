package entity

import com.quaranix.messenger.android.io.model.receive.AppResponse
import com.quaranix.messenger.android.io.persistence.data.FileDetails

/**
 * The files a latest-files widget shows (table latest_files), keyed by its widget and app ids,
 * with the app they come from.
 */
data class LatestFiles(
    @JvmField val appId: String? = null,
    @JvmField val widgetId: String? = null,
    @JvmField val files: List<FileDetails>? = null,
    @JvmField val app: AppResponse? = null
)
