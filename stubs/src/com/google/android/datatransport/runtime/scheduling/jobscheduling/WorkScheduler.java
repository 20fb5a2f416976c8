// Stand-in for com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler (datatransport, not
// served on Maven Central).
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import com.google.android.datatransport.runtime.TransportContext;

public interface WorkScheduler {
    void schedule(TransportContext transportContext, int attemptNumber);
}
