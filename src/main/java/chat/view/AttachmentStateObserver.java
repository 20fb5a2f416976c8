/*
 * Reacts to download-state changes for an attachment view in one of two modes chosen by kind. Kind
 * 0 passes each state on through docs.downloadState. Any other kind logs the state, then sets the
 * visibility of four child views of docs to match it: the download button, the view button, the
 * failure icon and the progress bar. Each incoming value must be a
 * FileTransferManager.DownloadState, or the cast throws.
 */
package chat.view;

import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.lifecycle.Observer;

import logging.Log2;
import app.sync.FileTransferManager;
import com.quaranix.fruitcompany.engage.android.R;
import com.quaranix.messenger.android.views.AttachmentDocs;

import kotlin.jvm.internal.Intrinsics;

public final class AttachmentStateObserver implements Observer {
    /**
     * Selects the behaviour in onChanged: 0 passes the state on, and every other value updates the
     * views.
     */
    public final int kind;
    /**
     * Attachment view that supplies the downloadState holder, the hideActions flag and the child
     * views used below.
     */
    public final AttachmentDocs docs;

    public AttachmentStateObserver(AttachmentDocs attachmentDocs, int kind) {
        this.kind = kind;
        this.docs = attachmentDocs;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 0: {
                AttachmentDocs docs = this.docs;
                // Any other value type fails here with ClassCastException.
                FileTransferManager.DownloadState state = (FileTransferManager.DownloadState) value;
                Intrinsics.checkNotNullParameter(docs, "this$0");
                // This mode only republishes the value, and no view changes.
                docs.downloadState.setValue(state);
                return;
            }
            default: {
                AttachmentDocs docs = this.docs;
                FileTransferManager.DownloadState state = (FileTransferManager.DownloadState) value;
                Intrinsics.checkNotNullParameter(docs, "this$0");
                // A null value fails here at toString, before any view is touched.
                String description = state.toString();
                // 0 is View.VISIBLE. The action views use it only when hideActions is false, and
                // otherwise 4 (View.INVISIBLE), which hides them but keeps their layout space.
                int visible = 0;
                Log2.debug(description);
                // The states are tested in this order: Started, InProgress, Completed or Cached,
                // then Failed. Any other state falls to the last branch, which offers the download
                // button. Each branch sets all four views, so nothing from an earlier state stays
                // shown. Started and InProgress hide every button and show the progress bar, and
                // Started resets the bar to 0.
                if (Intrinsics.areEqual(state, FileTransferManager.DownloadState.Started.INSTANCE)) {
                    ((ImageView) docs.findViewById(R.id.downloadAttachmentButton)).setVisibility(4);
                    ((ImageView) docs.findViewById(R.id.viewAttachmentButton)).setVisibility(4);
                    ((ImageView) docs.findViewById(R.id.attachmentDownloadFailed)).setVisibility(4);
                    ((ProgressBar) docs.findViewById(R.id.progressBar)).setVisibility(0);
                    ((ProgressBar) docs.findViewById(R.id.progressBar)).setProgress(0);
                } else if (state instanceof FileTransferManager.DownloadState.InProgress) {
                    ((ImageView) docs.findViewById(R.id.downloadAttachmentButton)).setVisibility(4);
                    ((ImageView) docs.findViewById(R.id.viewAttachmentButton)).setVisibility(4);
                    ((ImageView) docs.findViewById(R.id.attachmentDownloadFailed)).setVisibility(4);
                    ((ProgressBar) docs.findViewById(R.id.progressBar)).setVisibility(0);
                    ProgressBar bar = (ProgressBar) docs.findViewById(R.id.progressBar);
                    FileTransferManager.DownloadState.InProgress inProgress = (FileTransferManager.DownloadState.InProgress) state;
                    // The bar takes the progress carried by the state, so a state holding 40 sets
                    // the bar to 40 of its maximum.
                    bar.setProgress(inProgress.progress);
                    Log2.debug("Progress: " + inProgress.progress);
                } else if (Intrinsics.areEqual(state, FileTransferManager.DownloadState.Completed.INSTANCE)
                        ? true : Intrinsics.areEqual(state, FileTransferManager.DownloadState.Cached.INSTANCE)) {
                    ((ImageView) docs.findViewById(R.id.downloadAttachmentButton)).setVisibility(4);
                    ((ImageView) docs.findViewById(R.id.viewAttachmentButton)).setVisibility(docs.hideActions ? 4 : visible);
                    ((ProgressBar) docs.findViewById(R.id.progressBar)).setVisibility(4);
                    ((ImageView) docs.findViewById(R.id.attachmentDownloadFailed)).setVisibility(4);
                } else if (Intrinsics.areEqual(state, FileTransferManager.DownloadState.Failed.INSTANCE)) {
                    ((ImageView) docs.findViewById(R.id.attachmentDownloadFailed)).setVisibility(docs.hideActions ? 4 : visible);
                    ((ImageView) docs.findViewById(R.id.downloadAttachmentButton)).setVisibility(4);
                    ((ImageView) docs.findViewById(R.id.viewAttachmentButton)).setVisibility(4);
                    ((ProgressBar) docs.findViewById(R.id.progressBar)).setVisibility(4);
                } else {
                    ((ImageView) docs.findViewById(R.id.downloadAttachmentButton)).setVisibility(docs.hideActions ? 4 : visible);
                    ((ImageView) docs.findViewById(R.id.viewAttachmentButton)).setVisibility(4);
                    ((ProgressBar) docs.findViewById(R.id.progressBar)).setVisibility(4);
                    ((ImageView) docs.findViewById(R.id.attachmentDownloadFailed)).setVisibility(4);
                }
                return;
            }
        }
    }
}
