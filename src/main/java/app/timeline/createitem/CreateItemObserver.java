/*
 * LiveData observer for the create-timeline-item screen whose kind, fixed at construction, decides
 * how each value updates the activity. Kind 0 reacts to view-model states by showing or hiding the
 * loading dialog and finishing with a result. Kind 1 refills the attachment preview adapter, and
 * kinds 2 and 3 set the toolbar title and the post hint. Kind 4 refreshes the uploads list and the
 * save button, and any other kind shows the value as a toast. A kind-0 instance registers that
 * toast observer itself, tracked by toastObserved.
 */
package app.timeline.createitem;

import kotlin.jvm.internal.Intrinsics;
import android.text.Editable;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.channel.ui.CommentsPresenter;
import app.util.AppExtensionsKt;
import app.timeline.details.AttachmentPreviewAdapter;
import app.model.UploadItem;

import chat.view.ViewUtils;

import com.quaranix.fruitcompany.engage.android.R;
import com.quaranix.messenger.android.feature.home.timeline.createitem.CreateTimelineItemActivity;
import com.quaranix.messenger.android.feature.home.timeline.createitem.CreateTimelineItemViewModel;
import com.quaranix.messenger.android.io.model.UploadState;
import com.quaranix.messenger.android.views.EditTextWithCommitContent;


import java.util.Iterator;
import java.util.List;

import kotlin.text.StringsKt;

public final class CreateItemObserver implements Observer {
    public final CreateTimelineItemActivity activity;
    /**
     * Selects the branch in onChanged; any value below 0 or above 4 uses the toast branch.
     */
    public final int kind;
    /**
     * The flag is per instance, so two kind-0 observers would each register their own toast
     * observer.
     */
    private boolean toastObserved;

    public CreateItemObserver(CreateTimelineItemActivity createTimelineItemActivity, int kind) {
        this.kind = kind;
        this.activity = createTimelineItemActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        boolean hasPendingUploads;
        switch (this.kind) {
            case 0: {
                CreateTimelineItemActivity createTimelineItemActivity = this.activity;
                CreateTimelineItemViewModel.State state = (CreateTimelineItemViewModel.State) value;
                int i = CreateTimelineItemActivity.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(createTimelineItemActivity, "this$0");
                // Null states are ignored. Otherwise ordinal 0 maps to 1 and shows the dialog,
                // ordinal 1 hides it, ordinal 2 hides it and finishes, ordinal 3 hides it and may
                // add the toast observer, and later ordinals do nothing.
                if (state != null) {
                    int mapped = state.ordinal() + 1;
                    if (mapped != 1) {
                        if (mapped != 2) {
                            if (mapped != 3) {
                                if (mapped == 4) {
                                    createTimelineItemActivity.getLoadingDialog().hide();
                                    // A kind-5 observer, handled by the default branch, is
                                    // registered the first time state 4 arrives.
                                    if (!this.toastObserved) {
                                        this.toastObserved = true;
                                        // The toast observer uses the activity as its lifecycle
                                        // owner.
                                        createTimelineItemActivity.getViewModel().getToastMessage().observe(createTimelineItemActivity, new CreateItemObserver(createTimelineItemActivity, 5));
                                    }
                                }
                            } else {
                                createTimelineItemActivity.getLoadingDialog().hide();
                                // The dialog is hidden before finish(); -1 equals
                                // Activity.RESULT_OK for the caller.
                                createTimelineItemActivity.setResult(-1);
                                createTimelineItemActivity.finish();
                            }
                        } else {
                            createTimelineItemActivity.getLoadingDialog().hide();
                        }
                    } else {
                        createTimelineItemActivity.getLoadingDialog().show();
                    }
                }
                return;
            }
            case 1: {
                CreateTimelineItemActivity createTimelineItemActivity = this.activity;
                List list = (List) value;
                int i = CreateTimelineItemActivity.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(createTimelineItemActivity, "this$0");
                AttachmentPreviewAdapter attachmentPreviewAdapter = (AttachmentPreviewAdapter) createTimelineItemActivity.attachmentsViewModel.getValue();
                // The adapter's list is replaced in place: cleared first, then refilled, then
                // notifyDataSetChanged() is called on the adapter.
                attachmentPreviewAdapter.items.clear();
                List items = attachmentPreviewAdapter.items;
                // Throws if the LiveData delivers null, and by then the adapter list has already
                // been cleared.
                Intrinsics.checkNotNullExpressionValue(list, "it");
                items.addAll(list);
                // notifyDataSetChanged() rebinds every row, since no finer change is computed
                // here.
                attachmentPreviewAdapter.notifyDataSetChanged();
                return;
            }
            case 2: {
                CreateTimelineItemActivity createTimelineItemActivity = this.activity;
                String title = (String) value;
                int i = CreateTimelineItemActivity.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(createTimelineItemActivity, "this$0");
                ((Toolbar) createTimelineItemActivity.findViewById(R.id.toolbar)).setTitle(title);
                androidx.appcompat.app.ActionBar actionBar = createTimelineItemActivity.getSupportActionBar();
                if (actionBar != null) {
                    actionBar.setTitle(title);
                }
                return;
            }
            case 3: {
                CreateTimelineItemActivity createTimelineItemActivity = this.activity;
                String hint = (String) value;
                int i = CreateTimelineItemActivity.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(createTimelineItemActivity, "this$0");
                ((EditTextWithCommitContent) createTimelineItemActivity.findViewById(R.id.postText)).setHint(hint);
                return;
            }
            case 4: {
                CreateTimelineItemActivity createTimelineItemActivity = this.activity;
                List uploads = (List) value;
                int i = CreateTimelineItemActivity.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(createTimelineItemActivity, "this$0");
                CommentsPresenter uploadsAdapter = createTimelineItemActivity.getUploadsAdapter();
                // Throws on a null uploads list before the adapter is touched.
                Intrinsics.checkNotNullExpressionValue(uploads, "uploads");
                // Any result other than -1 is a position passed to BaseUploadViewHolder once the
                // RecyclerView has laid out. A result of -1 falls back to notifyDataSetChanged() on the
                // adapter.
                int position = uploadsAdapter.updateItems(uploads);
                if (position != -1) {
                    RecyclerView recyclerView = (RecyclerView) createTimelineItemActivity.findViewById(R.id.attachmentUploadsRecyclerView);
                    Intrinsics.checkNotNullExpressionValue(recyclerView, "attachmentUploadsRecyclerView");
                    ViewUtils.runAfterLayout(recyclerView, new BaseUploadViewHolder(createTimelineItemActivity, position));
                } else {
                    createTimelineItemActivity.getUploadsAdapter().notifyDataSetChanged();
                }
                ((RecyclerView) createTimelineItemActivity.findViewById(R.id.attachmentUploadsRecyclerView)).setVisibility(uploads.isEmpty() ^ true ? 0 : 8);
                // Any upload that has not finished yet blocks posting
                hasPendingUploads = false;
                if (!uploads.isEmpty()) {
                    Iterator it = uploads.iterator();
                    while (it.hasNext()) {
                        // An upload counts as pending unless its state is exactly UPLOADED, so any
                        // other state keeps it pending; the loop stops at the first such item.
                        if (!(((UploadItem) it.next()).state == UploadState.UPLOADED)) {
                            hasPendingUploads = true;
                            break;
                        }
                    }
                }
                createTimelineItemActivity.pendingUploads = hasPendingUploads;
                Editable text = ((EditTextWithCommitContent) createTimelineItemActivity.findViewById(R.id.postText)).getText();
                // Save is enabled only when the post text is non-null and not blank and no upload
                // is pending; text "hi" with one item still uploading gives false.
                boolean enabled = !((text != null ? StringsKt.isBlank(text) : true) || createTimelineItemActivity.pendingUploads);
                // If saveMenuItem is null, the computed enabled value is not kept anywhere.
                MenuItem menuItem = createTimelineItemActivity.saveMenuItem;
                if (menuItem != null) {
                    menuItem.setEnabled(enabled);
                    return;
                }
                return;
            }
            default: {
                CreateTimelineItemActivity createTimelineItemActivity = this.activity;
                String text = (String) value;
                int i = CreateTimelineItemActivity.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(createTimelineItemActivity, "this$0");
                // Throws if a null toast message is posted.
                Intrinsics.checkNotNullExpressionValue(text, "text");
                AppExtensionsKt.showActivityToast(createTimelineItemActivity, text);
                return;
            }
        }
    }
}
