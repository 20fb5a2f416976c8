/*
 * Touch listener with two behaviours, picked by which constructor was used, sharing one Object
 * target field. Built with the create-item activity (mode 0), it shows the keyboard for the post
 * text field on ACTION_UP and consumes that event. Built with a TeaserSlideViewHolder (mode 1), it
 * turns scrolling off through the holder's handler while fingers go down and back on when they
 * lift or the gesture is cancelled, never consuming the event.
 */
package app.timeline.createitem;

import kotlin.jvm.internal.Intrinsics;
import android.view.MotionEvent;
import android.view.View;

import app.teaser.TeaserSlideViewHolder;

import chat.view.ViewUtils;

import com.quaranix.fruitcompany.engage.android.R;
import com.quaranix.messenger.android.feature.home.timeline.createitem.CreateTimelineItemActivity;
import com.quaranix.messenger.android.views.EditTextWithCommitContent;


public final class CreateItemTouchListener implements View.OnTouchListener {
    /**
     * Cast back to the activity or the holder according to mode; each constructor sets both
     * fields, so the pair always matches.
     */
    public final Object target;
    public final int mode;

    public CreateItemTouchListener(CreateTimelineItemActivity createTimelineItemActivity) {
        this.mode = 0;
        this.target = createTimelineItemActivity;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.mode) {
            case 0: {
                CreateTimelineItemActivity createTimelineItemActivity = (CreateTimelineItemActivity) this.target;
                int i = CreateTimelineItemActivity.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(createTimelineItemActivity, "this$0");
                // Action 1 is MotionEvent.ACTION_UP; returning true consumes it, while down and
                // move events return false and pass on.
                if (motionEvent.getAction() == 1) {
                    EditTextWithCommitContent editTextWithCommitContent = (EditTextWithCommitContent) createTimelineItemActivity.findViewById(R.id.postText);
                    Intrinsics.checkNotNullExpressionValue(editTextWithCommitContent, "postText");
                    ViewUtils.showKeyboard(editTextWithCommitContent);
                    return true;
                }
                return false;
            }
            default: {
                TeaserSlideViewHolder teaserSlideViewHolder = (TeaserSlideViewHolder) this.target;
                int i = TeaserSlideViewHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(teaserSlideViewHolder, "this$0");
                int actionMasked = motionEvent.getActionMasked();
                // Masked actions: 0 DOWN and 5 POINTER_DOWN disable scrolling; 1 UP, 3 CANCEL and
                // 6 POINTER_UP re-enable it; others, such as 2 MOVE, change nothing.
                if (actionMasked != 0) {
                    if (actionMasked == 1 || actionMasked == 3) {
                        teaserSlideViewHolder.scrollingAllowedHandler.invoke(Boolean.TRUE);
                        return false;
                    }
                    if (actionMasked != 5) {
                        if (actionMasked != 6) {
                            return false;
                        }
                        teaserSlideViewHolder.scrollingAllowedHandler.invoke(Boolean.TRUE);
                        return false;
                    }
                }
                // Reached only for actions 0 and 5.
                teaserSlideViewHolder.scrollingAllowedHandler.invoke(Boolean.FALSE);
                return false;
            }
        }
    }

    public CreateItemTouchListener(TeaserSlideViewHolder teaserSlideViewHolder) {
        this.mode = 1;
        this.target = teaserSlideViewHolder;
    }
}
