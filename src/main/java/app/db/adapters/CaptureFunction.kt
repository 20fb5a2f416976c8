/*
 * Maps one input to a result by way of an integer `kind` fixed by the constructor, with two
 * captured arguments whose roles depend on that kind. Kind 2 turns a download state into a result
 * and runs an attachment action, kind 3 builds a `LiveData` of community members, and kind 4
 * copies a contact with the translations produced by `ActionFunction`'s map branch. `apply` casts
 * the captured arguments and the input to the types of its branch.
 */
package app.db.adapters

import androidx.arch.core.util.Function
import androidx.lifecycle.MutableLiveData
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.db.framework.SqliteStatement
import app.communities.CommunityDetailsViewModel
import app.communities.loadCommunityMembers
import app.contactdetails.ContactDetailsViewModel
import app.model.Contact
import app.sync.FileTransferManager.DownloadState
import com.quaranix.messenger.android.feature.channel.details.AttachmentDownloadState as DownloadResult
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.messenger.android.io.persistence.data.Community
import com.quaranix.messenger.android.io.persistence.data.CommunityMember
import kotlinx.coroutines.launch

class CaptureFunction : Function<Any?, Any?> {

    /**
     * Set only by the constructor. The fields swap roles between kinds: kind 3 keeps the slug in
     * `firstArg` and the view model in `secondArg`.
     */
    val kind: Int
    val secondArg: Any?
    val firstArg: Any?

    constructor(viewModel: CommunityDetailsViewModel, slug: String) {
        kind = 3
        secondArg = viewModel
        firstArg = slug
    }

    constructor(action: (Attachment) -> Unit, attachment: Attachment) {
        kind = 2
        firstArg = action
        secondArg = attachment
    }

    constructor(contact: Contact, viewModel: ContactDetailsViewModel) {
        kind = 4
        firstArg = contact
        secondArg = viewModel
    }

    override fun apply(input: Any?): Any? = when (kind) {
        0 -> {
            val sql = firstArg as String
            val bindArgs = secondArg as Array<Any?>
            val db = input as SupportSQLiteDatabase
            db.execSQL(sql, bindArgs)
            null
        }
        1 -> {
            val stmt = firstArg as SqliteStatement
            val action = secondArg as Function<SupportSQLiteStatement, Any?>
            val db = input as SupportSQLiteDatabase
            val dbStmt = db.compileStatement(stmt.sql)
            // Bind indices are 1-based.
            for ((i, arg) in stmt.args.withIndex()) {
                val index = i + 1
                when (arg) {
                    null -> dbStmt.bindNull(index)
                    is Long -> dbStmt.bindLong(index, arg)
                    is Double -> dbStmt.bindDouble(index, arg)
                    is String -> dbStmt.bindString(index, arg)
                    is ByteArray -> dbStmt.bindBlob(index, arg)
                }
            }
            action.apply(dbStmt)
        }
        2 -> {
            val action = firstArg as (Attachment) -> Unit
            val attachment = secondArg as Attachment
            // Idle or completed states run the action on the attachment and return `SUCCESS`. Any
            // other state, including null, returns `NOT_DOWNLOADED` without running it.
            when (input as DownloadState?) {
                DownloadState.Idle.instance, DownloadState.Completed.instance -> {
                    action(attachment)
                    DownloadResult.SUCCESS
                }
                else -> DownloadResult.NOT_DOWNLOADED
            }
        }
        3 -> {
            val viewModel = secondArg as CommunityDetailsViewModel
            val slug = firstArg as String
            val community = input as Community?
            MutableLiveData<List<CommunityMember>>().apply {
                if (community != null && !community.isPublic()) {
                    viewModel.launch {
                        // `this@apply` passes the new `LiveData` itself, not the coroutine scope,
                        // so `loadCommunityMembers` can post the members into it.
                        loadCommunityMembers(this@apply, viewModel, slug)
                    }
                }
            }
        }
        else -> {
            val contact = firstArg as Contact
            val viewModel = secondArg as ContactDetailsViewModel
            // A null map gives a copy with null translations, so the copy always matches the
            // latest emission.
            val translations = input as Map<String, String>?
            val c = contact.copy(translations = translations)
            c
        }
    }
}
