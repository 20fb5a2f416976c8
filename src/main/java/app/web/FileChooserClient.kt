/*
 * Bridges a WebView file-input request to Android's pickers. onShowFileChooser first asks for
 * storage and camera permissions through RxPermissions. On grant, it launches a chooser from the
 * fragment with request code 1; the chooser pairs a multi-select content picker with a camera
 * capture into a new temporary file. filePathCallback and cameraImagePath are set during that
 * launch. The hosting fragment must forward its onActivityResult here, where they are read, the
 * WebView callback is answered, and both are cleared. The fragment is held only weakly, and
 * whenever it or its activity is gone, the callback is answered with null.
 */
package app.web

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.quaranix.fruitcompany.engage.android.R

import com.tbruyelle.rxpermissions2.RxPermissions

import logging.Log2

import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A WebChromeClient which, when onShowFileChooser is invoked, opens a
 * document picker that allows picking multiple files, with the camera
 * offered as an additional source.
 *
 * It requests the necessary permissions before opening the dialogue.
 *
 */
class FileChooserClient(private val fragmentRef: WeakReference<Fragment>) : WebChromeClient() {
    /**
     * This is the WebView callback still waiting for an answer, and only one is held at a time.
     * Each callback must get exactly one onReceiveValue call, so a replaced or abandoned callback
     * is answered with null.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Holds the file URI string of the camera output file. It is used as the result when the
     * returned Intent carries no URI of its own.
     */
    private var cameraImagePath: String? = null

    /**
     * Answers the stored callback with null and drops it; it is used when the fragment or its
     * activity has vanished after the callback was stored.
     */
    private fun cancelPending() {
        filePathCallback?.onReceiveValue(null)
        filePathCallback = null
    }

    /**
     * The chooser's result (request code 1), passed on by the fragment: the picked files, else the
     * photo taken, go to the waiting WebView callback; a cancel answers it with null.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != 1) return
        // Sources are tried in order: clipData from a multi-select, then the single data URI, then
        // the camera file. For example, picking three files yields an array of three URIs.
        val picked = data?.clipData?.let { clip -> Array(clip.itemCount) { clip.getItemAt(it).uri } }
            ?: data?.data?.let { arrayOf(it) } ?: cameraImagePath?.let { arrayOf(Uri.parse(it)) }
        filePathCallback?.onReceiveValue(if (resultCode == Activity.RESULT_OK) picked else null)
        filePathCallback = null
        cameraImagePath = null
    }

    @Throws(IOException::class)
    fun createImageFile(): File {
        // File.createTempFile adds random characters after this timestamped prefix, so two photos
        // taken in the same second still get distinct names.
        val de = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val imageFileName = "JPEG_${de}_"
        // The photo is created in the shared public Pictures directory, and it must be writable
        // there.
        val storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        return File.createTempFile(imageFileName, ".jpg", storageDir)
    }

    @SuppressLint("CheckResult")
    override fun onShowFileChooser(
        webview: WebView,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: FileChooserParams
    ): Boolean {
        // This runs with the Boolean permission result emitted by the RxPermissions request below.
        val onPermissionResult: (Boolean) -> Unit = onResult@{
            when (it) {
                true -> {
                    // An older pending callback is answered with null before the new one is
                    // stored, so no callback is left unanswered.
                    this.filePathCallback?.onReceiveValue(null)
                    this.filePathCallback = filePathCallback
                    var takePictureIntent: Intent? = null

                    // Check if ref to fragment still exists
                    val frag: Fragment = fragmentRef.get() ?: return@onResult cancelPending()
                    // These checks run after the new callback is stored, so cancelPending answers
                    // the callback for this request.
                    val activity = (frag.activity ?: return@onResult cancelPending())

                    takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    // Attach an output file only if a camera app can handle the intent
                    if (takePictureIntent.resolveActivity(activity.packageManager) != null) {
                        // If the temporary file cannot be created, photoFile stays null and the
                        // camera option is dropped from the chooser.
                        var photoFile: File? = null
                        try {
                            photoFile = createImageFile()
                            takePictureIntent.putExtra(
                                "PhotoPath",
                                "${ContentResolver.SCHEME_FILE}:${photoFile.absolutePath}"
                            )
                        } catch (ex: IOException) {
                            // Error occurred while creating the File
                            Log2.error(ex, "Unable to create Image File")
                        }

                        // Continue only if the File was successfully created
                        if (photoFile != null) {
                            // The path is recorded so that onActivityResult can return the photo
                            // when the camera app sends back no URI.
                            cameraImagePath = "${ContentResolver.SCHEME_FILE}:${photoFile.absolutePath}"
                            takePictureIntent.putExtra(
                                MediaStore.EXTRA_OUTPUT,
                                Uri.fromFile(photoFile)
                            )
                        } else {
                            takePictureIntent = null
                        }
                    }
                    // Composite intent for image file or content selection
                    val contentSelectionIntent = Intent(Intent.ACTION_GET_CONTENT)
                    with(contentSelectionIntent) {
                        addCategory(Intent.CATEGORY_OPENABLE)
                        putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                        // Read and write URI grants are added to the picker intent's existing
                        // flags.
                        flags =
                            flags or Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        // Any MIME type is allowed; the accept types in fileChooserParams are not
                        // applied.
                        type = "*/*"
                    }

                    // The camera is offered only when a camera app exists and its output file was
                    // created.
                    val intentArray =
                        if (takePictureIntent != null) arrayOf(takePictureIntent) else emptyArray<Intent>()

                    val intent =
                        Intent(Intent.ACTION_CHOOSER).apply {
                            putExtra(Intent.EXTRA_INTENT, contentSelectionIntent)
                            putExtra(Intent.EXTRA_TITLE, "Image Chooser")
                            putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray)
                        }
                    // The chooser is started from the fragment, so the result arrives in the
                    // fragment's onActivityResult, which must pass it on here.
                    fragmentRef.get()?.startActivityForResult(intent, 1)
                }
                false -> {
                    // On denial, the callback is answered with null at once, and a toast is shown
                    // only if the fragment is still reachable.
                    filePathCallback.onReceiveValue(null)
                    fragmentRef.get()?.let { frag ->
                        Toast.makeText(
                            frag.requireActivity(),
                            R.string.camera_photos_permission_denied,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
        val f = fragmentRef.get()
        if (f != null) {
            val permissions = RxPermissions(f)
            val requested = arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
            )
            // The Disposable returned by subscribe is not kept, which is why CheckResult is
            // suppressed on this method.
            permissions.request(*requested)
                .subscribe(CallbackDispatcher(onPermissionResult))
        } else {
            // Without a fragment, no permissions can be requested, so the request is cancelled
            // straight away.
            filePathCallback.onReceiveValue(null)
        }
        // Returning true tells the WebView that this client handles the chooser and will answer
        // filePathCallback.
        return true
    }
}
