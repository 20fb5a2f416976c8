/*
 * Serves as a LiveData observer for two screens, with kind (0 or 1, set by the constructor used)
 * choosing the branch. Kind 0 takes a DialogUiModel and shows an alert dialog. The dialog's title
 * and button labels come from the model, and its message is a plural string for the stored count.
 * Kind 1 takes a string and asks the page settings view model for a plural members-count string
 * for the stored count. It then observes that string with a ChannelObserver built from the view,
 * the fragment and the string.
 */
package app.channel.ui;

import android.view.View;

import androidx.lifecycle.Observer;

import app.analytics.BaseViewModel;
import app.callbacks.DialogUiModel;
import app.data.ChannelMessage;
import app.pages.PageSettingsFragment;

import com.quaranix.fruitcompany.engage.android.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class ActionCallback implements Observer {
    public final int kind;
    /**
     * owner and extra hold different types per kind, so the casts in onChanged throw
     * ClassCastException if they do not match the kind set by the constructor.
     */
    public final Object owner;
    public final int count;
    public final Object extra;

    @Override
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 0: {
                MessagesBaseActivity messagesBaseActivity = (MessagesBaseActivity) this.owner;
                int count = this.count;
                ChannelMessage messageChannel = (ChannelMessage) this.extra;
                DialogUiModel dialogModel = (DialogUiModel) value;
                Intrinsics.checkNotNullParameter(messagesBaseActivity, "this$0");
                Intrinsics.checkNotNullParameter(messageChannel, "$messageChannel");
                com.google.android.material.dialog.MaterialAlertDialogBuilder builder = new com.google.android.material.dialog.MaterialAlertDialogBuilder(messagesBaseActivity, R.style.Coyo_Theme_MaterialComponents_Light_Dialog_Alert_Destroying);
                String title = dialogModel.title;
                builder.setTitle(title);
                // getQuantityString picks the locale's plural form for count and also formats
                // count into it, so a count of 3 both selects the form and shows 3.
                String message = messagesBaseActivity.getResources()
                        .getQuantityString(R.plurals.messaging_delete_message_confirmation_subtitle, count, Integer.valueOf(count));
                builder.setMessage(message);
                // Only the positive button acts, on the channel message; cancelling just closes
                // the dialog.
                builder.setPositiveButton(dialogModel.getPositiveButtonText(), new DialogOptionClickListener((GroupChannelActivity2) messagesBaseActivity, messageChannel));
                builder.setNegativeButton(dialogModel.getNegativeButtonText(), null);
                builder.show();
                return;
            }
            default:
                PageSettingsFragment pageSettingsFragment = (PageSettingsFragment) this.owner;
                int memberCount = this.count;
                View view = (View) this.extra;
                String text = (String) value;
                int initialState = PageSettingsFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(pageSettingsFragment, "this$0");
                Intrinsics.checkNotNullParameter(view, "$view");
                BaseViewModel baseViewModel = pageSettingsFragment.viewModel;
                if (baseViewModel == null) {
                    // throwUninitializedPropertyAccessException always throws, so the null
                    // assignment below is never reached and a missing viewModel ends onChanged
                    // with an exception.
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    baseViewModel = null;
                }
                Objects.requireNonNull(baseViewModel);
                // Observing with the view lifecycle owner ties the ChannelObserver to the
                // fragment's view, so it stops getting values once that view is destroyed.
                baseViewModel.getQuantityString(R.plurals.community_members_count, memberCount, Integer.valueOf(memberCount)).observe(pageSettingsFragment.getViewLifecycleOwner(), new ChannelObserver(view, pageSettingsFragment, text));
                return;
        }
    }

    public ActionCallback(PageSettingsFragment pageSettingsFragment, int count, View view) {
        this.kind = 1;
        this.owner = pageSettingsFragment;
        this.count = count;
        this.extra = view;
    }

    public ActionCallback(MessagesBaseActivity messagesBaseActivity, int count, ChannelMessage channelMessage) {
        this.kind = 0;
        this.owner = messagesBaseActivity;
        this.count = count;
        this.extra = channelMessage;
    }
}
