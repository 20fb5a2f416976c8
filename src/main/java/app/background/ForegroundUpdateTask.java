package app.background;

import androidx.work.impl.WorkDatabase;

import c2.o_2;
import c2.q_2;

public class ForegroundUpdateTask implements Runnable {

    public final androidx.work.impl.foreground.a_2 processor;
    public final WorkDatabase database;

    public final String workSpecId;

    public ForegroundUpdateTask(androidx.work.impl.foreground.a_2 processor, WorkDatabase database, String workSpecId) {
        this.processor = processor;
        this.database = database;
        this.workSpecId = workSpecId;
    }

    @Override
    public void run() {

        o_2 workInfo = ((q_2) database.u()).i(workSpecId);

        // The work spec may no longer be in the database, so check it before tracking it.
        if (workInfo != null && workInfo.b()) {

            // Updates to s, t and the call to u happen together under processor.p, so no other
            // holder of that lock sees one change without the others.
            synchronized (processor.p) {
                processor.s.put(workSpecId, workInfo);
                processor.t.add(workInfo);
                // u receives the whole of t after each add, not just the new entry.
                processor.u.b(processor.t);
            }
        }
    }
}
