// Stands in for com.github.dhaval2404.imagepicker.ImagePickerActivity (the image-picker library, not served on Maven
// Central): takes a photo with the camera app or picks an image from the gallery, as the caller's
// "extra.image_provider" says, and returns its Uri as the result data. Crop and resize are not done.
package com.github.dhaval2404.imagepicker

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import java.io.File

class ImagePickerActivity : Activity() {

    private var cameraFile: File? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            cameraFile = savedInstanceState.getString(STATE_CAMERA_FILE)?.let { File(it) }
            return
        }
        val provider = (intent.getSerializableExtra(EXTRA_IMAGE_PROVIDER) as? Enum<*>)?.name
        if (provider == "CAMERA") {
            val dir = intent.getStringExtra(EXTRA_SAVE_DIRECTORY)?.let { File(it) } ?: File(cacheDir, "camera")
            dir.mkdirs()
            val file = File(dir, "IMG_${System.currentTimeMillis()}.jpg")
            cameraFile = file
            val capture = Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file))
            startActivityForResult(capture, REQUEST_CAMERA)
        } else {
            val mimeTypes = intent.getStringArrayExtra(EXTRA_MIME_TYPES)?.takeIf { it.isNotEmpty() }
            val pick = Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*")
            if (mimeTypes != null) pick.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
            startActivityForResult(pick, REQUEST_GALLERY)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        cameraFile?.let { outState.putString(STATE_CAMERA_FILE, it.absolutePath) }
    }

    @Deprecated("Activity result API of the platform")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = when {
            resultCode != RESULT_OK -> null
            requestCode == REQUEST_CAMERA -> cameraFile?.takeIf { it.exists() && it.length() > 0 }?.let { Uri.fromFile(it) }
            else -> data?.data
        }
        // Where the library compresses an image above this limit, this stub only checks it: a
        // larger file gives RESULT_ERROR with EXTRA_ERROR, and only file-scheme Uris are measured,
        // so a gallery content Uri passes at any size.
        val maxSize = intent.getLongExtra(EXTRA_IMAGE_MAX_SIZE, 0L)
        val path = uri?.takeIf { it.scheme == "file" }?.path
        if (uri == null) {
            setResult(RESULT_CANCELED)
        } else if (maxSize > 0 && path != null && File(path).length() > maxSize) {
            setResult(RESULT_ERROR, Intent().putExtra(EXTRA_ERROR, "Image is larger than $maxSize bytes"))
        } else {
            setResult(RESULT_OK, Intent().setData(uri).putExtra(EXTRA_FILE_PATH, path))
        }
        finish()
    }

    companion object {
        const val RESULT_ERROR = 64
        const val EXTRA_IMAGE_PROVIDER = "extra.image_provider"
        const val EXTRA_MIME_TYPES = "extra.mime_types"
        const val EXTRA_IMAGE_MAX_SIZE = "extra.image_max_size"
        const val EXTRA_SAVE_DIRECTORY = "extra.save_directory"
        const val EXTRA_ERROR = "extra.error"
        const val EXTRA_FILE_PATH = "extra.file_path"
        private const val STATE_CAMERA_FILE = "state.camera_file"
        private const val REQUEST_CAMERA = 4281
        private const val REQUEST_GALLERY = 4282
    }
}
