/*
 * Routes clicks in the message composer to callbacks of a ComposerScope, with kind picking the
 * action. Kind 0 locks recording, kind 1 sends the typed text, kind 2 reports a click on the input
 * field, and any other value unlocks recording. The send path reads the text, clears the field,
 * then passes the text and the attachments flag to onSend.
 */
package chat.view;

import android.view.View;
import android.widget.EditText;

import kotlin.jvm.internal.Intrinsics;

public final class ComposerClickListener implements View.OnClickListener {
    /**
     * Fixed at construction, and any value other than 0, 1 or 2 takes the unlock branch.
     */
    public final int kind;
    public final ComposerScope scope;

    public ComposerClickListener(ComposerScope scope, int kind) {
        this.kind = kind;
        this.scope = scope;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                ComposerScope scope = this.scope;
                Intrinsics.checkNotNullParameter(scope, "$this_run");
                scope.onRecordLockChanged.invoke(Boolean.TRUE);
                return;
            }
            case 1: {
                ComposerScope scope = this.scope;
                Intrinsics.checkNotNullParameter(scope, "$this_run");
                EditText inputView = scope.messageInputView;
                EditText clearedInput = null;
                // If messageInputView is unset, this throws UninitializedPropertyAccessException
                // and nothing is sent.
                if (inputView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("messageInputView");
                    inputView = null;
                }
                // The text is captured before the field is cleared, so clearing does not empty the
                // message.
                String message = inputView.getText().toString();
                EditText inputView1 = scope.messageInputView;
                if (inputView1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("messageInputView");
                } else {
                    clearedInput = inputView1;
                }
                clearedInput.setText("");
                // onSend receives the text wrapped as Input.Text even when it is empty, because no
                // blank check happens here.
                scope.onSend.invoke(new ComposerScope.Input.Text(message), scope.getAttachmentsAvailable());
                return;
            }
            case 2: {
                ComposerScope scope = this.scope;
                Intrinsics.checkNotNullParameter(scope, "$this_run");
                scope.onMessageInputClicked.invoke();
                return;
            }
            default: {
                ComposerScope scope = this.scope;
                Intrinsics.checkNotNullParameter(scope, "$this_run");
                scope.onRecordLockChanged.invoke(Boolean.FALSE);
                return;
            }
        }
    }
}
