package com.quaranix.messenger.android.feature.home.timeline.createitem

import android.content.Intent
import android.os.Bundle
import android.provider.OpenableColumns
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import app.activity.BaseActivity
import app.channel.details.NameCallback
import app.channel.ui.CommentsPresenter
import app.channel.ui.ContactUpdateListener
import app.model.UploadItem
import app.timeline.createitem.CreateItemClickListener
import app.timeline.createitem.CreateItemObserver
import app.timeline.createitem.LinkPreviewRemovedCallback
import app.timeline.createitem.SubmitButtonTextWatcher
import app.timeline.createitem.TimelineSearchWatcher
import app.timeline.details.AttachmentPreviewAdapter
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.io.model.LinkPreviewResponse
import com.quaranix.messenger.android.views.EditTextWithCommitContent
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Writes a timeline post: text (with mentions), files from the file picker, the camera or the
 * gallery, and the link previews of its links. Extras: senderId (the timeline posted to),
 * senderName, timelineType. Finishes with RESULT_OK once the server has the post.
 */
class CreateTimelineItemActivity : BaseActivity(), NameCallback, LinkPreviewRemovedCallback, ContactUpdateListener {

    companion object {
        const val REQUEST_CODE = 4242
        private const val FILE_REQUEST = 3
        private const val CAMERA_REQUEST = 2
        private const val GALLERY_REQUEST = 1
    }

    val viewModel: CreateTimelineItemViewModel by viewModel()

    /** The previews of picked images and links. */
    @JvmField
    val attachmentsViewModel: Lazy<AttachmentPreviewAdapter> = inject()

    @get:JvmName("uploadsAdapterDelegate")
    private val uploadsAdapter: CommentsPresenter by inject()

    /** The tray of pending uploads. */
    fun getUploadsAdapter(): CommentsPresenter = uploadsAdapter

    /** The picked files shown above the text. */
    val adapter: AttachmentPreviewAdapter get() = attachmentsViewModel.value

    @JvmField
    var pendingUploads = false

    @JvmField
    var saveMenuItem: MenuItem? = null

    /** The @mention popup over the post's text, with the scope's ContactPresenter (as the chat box has it). */
    val mentions: app.mentions.MentionAutocomplete by lazy { app.mentions.MentionAutocomplete(scope.get(), findViewById(R.id.postText)) }

    val isSubmitting: Boolean get() = viewModel.state.value == CreateTimelineItemViewModel.State.LOADING
    val submitMenuItem: MenuItem? get() = saveMenuItem

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_timeline_item)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val postText = findViewById<EditTextWithCommitContent>(R.id.postText)
        postText.addTextChangedListener(SubmitButtonTextWatcher(this))
        postText.addTextChangedListener(TimelineSearchWatcher(this))
        mentions.popup
        findViewById<android.view.View>(R.id.createItemAddFile).setOnClickListener(CreateItemClickListener(this, 0))
        findViewById<android.view.View>(R.id.createItemCamera).setOnClickListener(CreateItemClickListener(this, 1))
        findViewById<android.view.View>(R.id.createItemGallery).setOnClickListener(CreateItemClickListener(this, 2))

        viewModel.state.observe(this, CreateItemObserver(this, 0))
        viewModel.title.observe(this, CreateItemObserver(this, 2))
        viewModel.hint.observe(this, CreateItemObserver(this, 3))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        saveMenuItem = menu.add(Menu.NONE, R.id.createItemSubmit, Menu.NONE, R.string.timeline_create_post).apply {
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            isEnabled = !findViewById<EditTextWithCommitContent>(R.id.postText).text.isNullOrBlank()
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.createItemSubmit) {
            viewModel.submit(findViewById<EditTextWithCommitContent>(R.id.postText).text.toString())
            return true
        }
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /** Opens the system file picker; the picked file comes back with [requestCode]. */
    fun startFilePicker(requestCode: Int) {
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE)
        startActivityForResult(intent, requestCode)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        if (resultCode == RESULT_OK && uri != null &&
            (requestCode == FILE_REQUEST || requestCode == CAMERA_REQUEST || requestCode == GALLERY_REQUEST)
        ) {
            val name = contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
                ?.use { if (it.moveToFirst()) it.getString(0) else null } ?: uri.lastPathSegment ?: "file"
            viewModel.addFile(uri, name, contentResolver.getType(uri) ?: "application/octet-stream")
        }
    }

    /** A mention or link in the text was tapped. */
    override fun onNameChanged(newName: String) {}

    override fun onLinkPreviewRemoved(linkPreview: LinkPreviewResponse) = viewModel.removeLinkPreview(linkPreview)

    /** An upload was dismissed in the upload tray: the tray drops it, nothing is sent for it. */
    override fun onContactUpdated(upload: UploadItem) {}
}
