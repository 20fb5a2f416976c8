/*
 * Builds the layout in code instead of from XML: a FrameLayout holding the image stretched to fill
 * it, with the toolbar on top. The title extra becomes the toolbar title, and the injected
 * ImageLoader loads the url extra into the image.
 */
package com.quaranix.messenger.android.feature.photo

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.image.ImageLoader
import app.snackbar.ClickListener
import com.quaranix.fruitcompany.engage.android.R
import org.koin.android.ext.android.inject

/** Shows one picture full size (extra [EXTRA_URL]); the toolbar's back closes it. */
class PhotoDetailActivity : AppCompatActivity() {

    /**
     * Intent extra keys; both are read as strings in onCreate.
     */
    companion object {
        const val EXTRA_URL = "url"
        const val EXTRA_TITLE = "title"
    }

    private val imageLoader: ImageLoader by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val image = ImageView(this).apply {
            id = R.id.photoDetailImage
            // FIT_CENTER scales the whole picture into the view without cropping.
            scaleType = ImageView.ScaleType.FIT_CENTER
        }
        val toolbar = Toolbar(this).apply {
            title = intent.getStringExtra(EXTRA_TITLE)
            setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
            setNavigationOnClickListener(ClickListener(this@PhotoDetailActivity))
        }
        setContentView(FrameLayout(this).apply {
            // The toolbar is added after the image, so it draws over the image's top edge.
            addView(image, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            addView(toolbar, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
        })
        // Without a url extra nothing is loaded and the image stays empty; a missing title simply
        // leaves the toolbar untitled.
        intent.getStringExtra(EXTRA_URL)?.let { imageLoader.load(it).into(image) }
    }
}
