// Stand-in for com.google.android.datatransport.runtime.scheduling.persistence.EventStore (datatransport, not served
// on Maven Central).
package com.google.android.datatransport.runtime.scheduling.persistence;

import com.google.android.datatransport.runtime.TransportContext;

public interface EventStore {
    /** Deletes expired events; returns how many. */
    int cleanUp();

    Iterable<TransportContext> loadActiveContexts();
}
