/*
 * Builds and launches an image-picking activity from chained settings. Each setter returns the
 * same instance so calls can chain, and start or show picks the route. With provider BOTH, a
 * dialog first offers camera or gallery, and its listeners feed a PickerClickListener that sets
 * the chosen provider and calls launchPicker. Any other provider goes straight to launchPicker,
 * which copies every setting into intent extras and starts ImagePickerActivity for a result.
 * Settings are read only at launch, so they must be set before show is called.
 */
package app.imagepicker

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import app.imagepicker.dialog.CameraClickListener
import app.imagepicker.dialog.CancelListener
import app.imagepicker.dialog.DismissListener
import app.imagepicker.dialog.GalleryClickListener
import app.imagepicker.dialog.NegativeListener
import com.quaranix.fruitcompany.engage.android.R
import com.github.dhaval2404.imagepicker.ImagePickerActivity

class ImagePicker {

    private val activity: Activity
    private var fragment: Fragment? = null

    var provider: PickerSource = PickerSource.BOTH
    private var mimeTypes: Array<String> = arrayOf()
    private var cropEnabled = false
    private var cropX = 0f
    private var cropY = 0f
    private var maxSizeBytes = 0L
    private var saveDirectory: String? = null

    constructor(activity: Activity) {
        this.activity = activity
    }

    /**
     * Reads the fragment's activity at construction, so the fragment must already be attached or
     * the !! throws; launchPicker then starts the activity from the fragment.
     */
    constructor(fragment: Fragment) : this(fragment.activity!!) {
        this.fragment = fragment
    }

    fun maxSizeKb(maxSize: Int): ImagePicker {
        // Multiplying by the Long 1024 keeps large kilobyte counts from overflowing Int; for
        // example 2048 KB gives 2,097,152 bytes.
        this.maxSizeBytes = maxSize * 1024L
        return this
    }

    fun provider(source: PickerSource): ImagePicker {
        provider = source
        return this
    }

    /** Crops to the aspect ratio x:y. */
    fun crop(x: Float, y: Float): ImagePicker {
        cropEnabled = true
        cropX = x
        cropY = y
        return this
    }

    /**
     * Takes kilobytes, exactly like maxSizeKb, which it calls.
     */
    fun compress(maxSize: Int): ImagePicker = maxSizeKb(maxSize)

    fun saveDir(path: String?): ImagePicker {
        saveDirectory = path
        return this
    }

    fun start(requestCode: Int) = show(requestCode)

    fun show(requestCode: Int) {

        if (provider === PickerSource.BOTH) {
            val listener = PickerClickListener(this, requestCode)
            AlertDialog.Builder(activity).let { dialog ->
                val sourceView = LayoutInflater.from(activity)
                    .inflate(R.layout.dialog_choose_app, null)
                dialog.setTitle(R.string.title_choose_image_provider)
                dialog.setView(sourceView)
                dialog.setOnDismissListener(DismissListener(listener))
                dialog.setNegativeButton(
                    R.string.action_cancel,
                    NegativeListener(listener)
                )
                dialog.setOnCancelListener(CancelListener(null))
                // The camera and gallery click listeners are attached only after show() returns,
                // because each takes the shown AlertDialog instance.
                dialog.show().let { alertDialog ->
                    sourceView.findViewById<LinearLayout>(R.id.lytCameraPick).setOnClickListener(
                        CameraClickListener(listener, alertDialog)
                    )
                    sourceView.findViewById<LinearLayout>(R.id.lytGalleryPick).setOnClickListener(
                        GalleryClickListener(listener, alertDialog)
                    )
                }
            }
        } else {
            launchPicker(requestCode)
        }
    }

    fun launchPicker(requestCode: Int) {
        Intent(activity, ImagePickerActivity::class.java).apply {
            putExtras(Bundle().apply {
                putSerializable("extra.image_provider", provider)
                putStringArray("extra.mime_types", mimeTypes)
                putBoolean("extra.crop", cropEnabled)
                putFloat("extra.crop_x", cropX)
                putFloat("extra.crop_y", cropY)
                putInt("extra.max_width", 0)
                putInt("extra.max_height", 0)
                putLong("extra.image_max_size", maxSizeBytes)
                putString("extra.save_directory", saveDirectory)
            })
            // When a fragment is set, it starts the activity so that its own onActivityResult
            // receives requestCode; otherwise the activity starts it.
            fragment?.startActivityForResult(this, requestCode) ?: activity.startActivityForResult(this, requestCode)
        }
    }
}
