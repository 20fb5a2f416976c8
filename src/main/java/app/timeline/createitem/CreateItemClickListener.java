/*
 * Click handler for the create-timeline-item screen whose action is chosen by the mode given at
 * construction. Modes 0, 1 and 2 open the file, camera and gallery pickers, passing 3, 2 and 1.
 * Any other mode puts the cursor at the end of the post text field and shows the keyboard.
 */
package app.timeline.createitem;

import kotlin.jvm.internal.Intrinsics;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import app.async.AppUtilsKt;

import chat.view.ViewUtils;

import com.quaranix.fruitcompany.engage.android.R;
import com.quaranix.messenger.android.feature.home.timeline.createitem.CreateTimelineItemActivity;
import com.quaranix.messenger.android.views.EditTextWithCommitContent;


public final class CreateItemClickListener implements View.OnClickListener {
    public final CreateTimelineItemActivity activity;
    /**
     * Picks the branch in onClick; any value other than 0, 1 or 2 takes the text-focus branch.
     */
    public final int mode;

    public CreateItemClickListener(CreateTimelineItemActivity createTimelineItemActivity, int mode) {
        this.mode = mode;
        this.activity = createTimelineItemActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        EditText editText;
        switch (this.mode) {
            case 0: {
                CreateTimelineItemActivity createTimelineItemActivity = this.activity;
                int i = CreateTimelineItemActivity.REQUEST_CODE;
                // Each branch first fails fast if the activity reference is null.
                Intrinsics.checkNotNullParameter(createTimelineItemActivity, "this$0");
                createTimelineItemActivity.startFilePicker(3);
                return;
            }
            case 1: {
                CreateTimelineItemActivity createTimelineItemActivity = this.activity;
                int i = CreateTimelineItemActivity.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(createTimelineItemActivity, "this$0");
                // The camera and gallery pickers are started through AppUtilsKt helpers given the
                // activity, unlike the file picker, which is a method on the activity itself.
                AppUtilsKt.startCameraPicker(createTimelineItemActivity, 2);
                return;
            }
            case 2: {
                CreateTimelineItemActivity createTimelineItemActivity = this.activity;
                int i = CreateTimelineItemActivity.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(createTimelineItemActivity, "this$0");
                AppUtilsKt.startGalleryPicker(createTimelineItemActivity, 1);
                return;
            }
            default: {
                androidx.appcompat.app.AppCompatActivity screenActivity = this.activity;
                int i = CreateTimelineItemActivity.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(screenActivity, "this$0");
                int postTextId = R.id.postText;
                EditText postTextView = (EditTextWithCommitContent) screenActivity.findViewById(postTextId);
                Editable text = ((EditTextWithCommitContent) screenActivity.findViewById(postTextId)).getText();
                // Move the cursor to the end of the current text
                int selection = 0;
                // A null Editable leaves the selection at 0; otherwise it is the text length, so
                // with 12 characters the cursor goes to index 12, after the last character.
                if (text == null) {
                    editText = postTextView;
                } else {
                    editText = postTextView;
                    selection = text.length();
                }
                editText.setSelection(selection);
                EditTextWithCommitContent editTextWithCommitContent = (EditTextWithCommitContent) screenActivity.findViewById(postTextId);
                Intrinsics.checkNotNullExpressionValue(editTextWithCommitContent, "postText");
                // The keyboard is shown after the cursor has moved, so typing continues at the end
                // of the existing text.
                ViewUtils.showKeyboard(editTextWithCommitContent);
                return;
            }
        }
    }
}
