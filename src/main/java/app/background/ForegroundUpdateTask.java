/*
 * Loads one work spec by id from the database. If the spec exists and has constraints, run
 * registers it with the foreground dispatcher so that dispatcher's constraint tracking includes
 * it.
 */
package app.background;

import androidx.work.impl.WorkDatabase;

import androidx.work.impl.foreground.SystemForegroundDispatcher;
import androidx.work.impl.model.WorkSpec;

public class ForegroundUpdateTask implements Runnable {

    public final SystemForegroundDispatcher processor;
    public final WorkDatabase database;

    public final String workSpecId;

    public ForegroundUpdateTask(SystemForegroundDispatcher processor, WorkDatabase database, String workSpecId) {
        this.processor = processor;
        this.database = database;
        this.workSpecId = workSpecId;
    }

    @Override
    public void run() {

        WorkSpec workInfo = database.workSpecDao().getWorkSpec(workSpecId);

        // The work spec may no longer be in the database, so check it before tracking it.
        if (workInfo != null && workInfo.hasConstraints()) {

            // The map, the tracked collection and the tracker are changed together under the
            // dispatcher's lock, so other code that takes the same lock sees either all three
            // updates or none.
            synchronized (processor.mLock) {
                processor.mWorkSpecById.put(workSpecId, workInfo);
                processor.mTrackedWorkSpecs.add(workInfo);
                // replace is given the whole tracked collection, including the spec just added,
                // not only the new entry.
                processor.mConstraintsTracker.replace(processor.mTrackedWorkSpecs);
            }
        }
    }
}
