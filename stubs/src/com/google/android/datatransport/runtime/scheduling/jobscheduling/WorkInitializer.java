// Stand-in for com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer (datatransport, not
// served on Maven Central): on start, schedules an upload for every context with stored events.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

import java.util.concurrent.Executor;

public final class WorkInitializer {
    public final Executor executor;
    public final EventStore store;
    public final WorkScheduler scheduler;

    public WorkInitializer(Executor executor, EventStore store, WorkScheduler scheduler) {
        this.executor = executor;
        this.store = store;
        this.scheduler = scheduler;
    }
}
