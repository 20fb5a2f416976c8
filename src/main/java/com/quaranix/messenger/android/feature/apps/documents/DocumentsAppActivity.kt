/*
 * Shows one DocumentsAppFragment per folder in R.id.documents_fragment_container: the root comes
 * from the launch intent, then one more for each folder the fragment reports through
 * onFolderOpened. Every fragment gets the same sender id and show-author flag from the intent;
 * only the folder id, the name and the root flag differ. Back-stack entries are named by folder
 * id, and the root fragment is never put on the back stack.
 */
package com.quaranix.messenger.android.feature.apps.documents

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import app.activity.BaseActivity
import app.documents.DocumentsAppFragment
import app.documents.DocumentsAppListener
import app.snackbar.ClickListener
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.io.persistence.data.FileDetails

/**
 * Hosts the documents app: the root folder from the extras "rootFolderId", "senderId" and
 * "documentAppFolderName"; each opened folder is pushed on the back stack.
 */
class DocumentsAppActivity : BaseActivity(), DocumentsAppListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_documents_app)
        val toolbar = findViewById<Toolbar>(R.id.detail_screen_toolbar)
        setSupportActionBar(toolbar)
        // The title is set once from the root folder's name; opening subfolders does not change it
        // here.
        supportActionBar?.title = intent.getStringExtra("documentAppFolderName")
        toolbar.setNavigationOnClickListener(ClickListener(this))
        // Skipped on recreation, where the fragment manager brings back the current folder
        // fragment and its back stack.
        if (savedInstanceState == null) {
            // A missing rootFolderId becomes an empty string, since showFolder needs a non-null
            // id.
            showFolder(
                intent.getStringExtra("rootFolderId") ?: "",
                intent.getStringExtra("documentAppFolderName"),
                root = true,
                addToBackStack = false
            )
        }
    }

    override fun onFolderOpened(folder: FileDetails) {
        showFolder(folder.id, folder.name, root = false, addToBackStack = true)
    }

    /**
     * For the root, replace without a back-stack entry means back at the root leaves the activity
     * instead of showing an empty container.
     */
    private fun showFolder(folderId: String, name: String?, root: Boolean, addToBackStack: Boolean) {
        val fragment = DocumentsAppFragment().apply {
            arguments = Bundle().apply {
                putString("rootFolderId", folderId)
                putString("senderId", intent.getStringExtra("senderId"))
                putBoolean("documentAppRoot", root)
                putBoolean("documentAppShowAuthor", intent.getBooleanExtra("documentAppShowAuthor", false))
                putString("documentAppFolderName", name)
            }
        }
        val transaction = supportFragmentManager.beginTransaction()
            .replace(R.id.documents_fragment_container, fragment)
        // Example: root A, then open B, then C; back pops C's entry to show B, then B's entry to
        // show A, then finishes the activity.
        if (addToBackStack) transaction.addToBackStack(folderId)
        transaction.commit()
    }
}
