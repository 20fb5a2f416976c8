/*
 * Holds the create-post activity and an upload position; when run, it looks up the activity's
 * uploads list and passes it with that position to ScrollToPositionAction.
 */
package app.timeline.createitem;

import androidx.recyclerview.widget.RecyclerView;

import com.quaranix.fruitcompany.engage.android.R;
import com.quaranix.messenger.android.feature.home.timeline.createitem.CreateTimelineItemActivity;

/** Run once the uploads list is laid out: scrolls it to the upload at [position]. */
public final class BaseUploadViewHolder implements Runnable {
    public final CreateTimelineItemActivity activity;
    public final int position;

    public BaseUploadViewHolder(CreateTimelineItemActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        // Looked up on each run rather than in the constructor, so the list is found as it is at
        // run time.
        RecyclerView recyclerView = activity.findViewById(R.id.attachmentUploadsRecyclerView);
        new ScrollToPositionAction(activity, position).invoke(recyclerView);
    }
}
