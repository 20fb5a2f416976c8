/*
 * Shows one file's details and lets the user like or unlike it. The view model's fileDetails,
 * likeCount and commentCount each drive their own views. The activity writes currentFile twice:
 * first from the intent extra, after every observer is attached, and again once a like action has
 * finished.
 */
package com.quaranix.messenger.android.feature.fileDetails

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.filedetails.LikeDislikeItemAction
import kotlinx.coroutines.launch
import app.activity.BaseActivity
import app.filedetails.CoyoFile
import app.filedetails.FileDetailsViewModel
import app.repository.Resource
import com.quaranix.fruitcompany.engage.android.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Details of one file (extra "file", a [CoyoFile]): name, like count and comment count; the like
 * button likes or unlikes the file, after which the details and their like count are loaded again.
 */
class FileDetailsActivity : BaseActivity() {

    val viewModel: FileDetailsViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_file_details)
        val toolbar = findViewById<Toolbar>(R.id.detail_screen_toolbar)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { finish() }
        // Only a successful result sets the name; any other result leaves the shown name as it is.
        viewModel.fileDetails.observe(this, Observer { resource ->
            if (resource is Resource.SuccessResult) {
                findViewById<TextView>(R.id.file_details_name).text = resource.data?.name
            }
        })
        viewModel.likeCount.observe(this, Observer {
            findViewById<TextView>(R.id.file_details_like_count).text = (it.count ?: 0).toString()
            findViewById<TextView>(R.id.file_details_like).setText(if (it.likedBySender) R.string.social_unlike else R.string.social_like)
        })
        findViewById<TextView>(R.id.file_details_like).setOnClickListener {
            val file = viewModel.currentFile.value ?: return@setOnClickListener
            val id = file.id ?: return@setOnClickListener
            lifecycleScope.launch {
                // The first argument is true (like) unless the current count says the sender
                // already likes the file, so a missing count leads to a like. The file id is
                // passed for both ids.
                LikeDislikeItemAction(viewModel.likeCount.value?.likedBySender != true, viewModel, id, id).likeDislikeItem()
                // Setting the same file again still makes LiveData notify the observers of
                // currentFile.
                viewModel.currentFile.value = file
            }
        }
        viewModel.commentCount.observe(this, Observer {
            findViewById<TextView>(R.id.file_details_comment_count).text = it.toString()
        })
        viewModel.currentFile.value = intent.getSerializableExtra(EXTRA_FILE) as? CoyoFile ?: CoyoFile()
    }

    companion object {
        const val EXTRA_FILE = "file"
    }
}
