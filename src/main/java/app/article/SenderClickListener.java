/*
 * Click handler that passes the bound sender to the view holder's actionListener.
 */
package app.article;

import android.view.View;

import app.model.Sender;

public final class SenderClickListener implements View.OnClickListener {
    public final int kind;
    public final CommentViewHolder owner;
    public final Sender sender;

    public SenderClickListener(CommentViewHolder owner, Sender sender, int kind) {
       this.kind = kind;
        this.owner = owner;
        this.sender = sender;
    }

    @Override
    public final void onClick(View view) {
        // Both branches make the same call, so kind does not change the outcome.
        switch (this.kind) {
            case 0:
                owner.actionListener.onSenderClick(sender);
            break;
            default:
                owner.actionListener.onSenderClick(sender);
		break;
	}
    }

}
