@file:JvmName("MediaUploader")

package media

import android.net.Uri
import android.webkit.MimeTypeMap
import com.quaranix.messenger.android.feature.home.timeline.createitem.CreateTimelineItemViewModel

/**
 * Adds the media at [uri] (e.g. an image committed by the keyboard) to the files of the post.
 * [replace] drops the files picked before. The name is the last path segment of the uri and the
 * type follows its extension ("image/ *" when unknown: keyboards commit images).
 */
fun CreateTimelineItemViewModel.addMedia(uri: Uri, replace: Boolean = false) {
    if (replace) pickedFiles.value = emptyList()
    val name = uri.lastPathSegment?.substringAfterLast('/')?.takeIf { it.isNotBlank() } ?: "media"
    val extension = name.substringAfterLast('.', "").lowercase()
    val contentType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: "image/*"
    addFile(uri, name, contentType)
}

/**
 * The form Java callers use for the default arguments of [addMedia]: bit 1 of [mask] set means
 * [replace] takes its default.
 */
fun addMedia(viewModel: CreateTimelineItemViewModel, uri: Uri, replace: Boolean, mask: Int, marker: Any?) {
    viewModel.addMedia(uri, if (mask and 2 != 0) false else replace)
}
