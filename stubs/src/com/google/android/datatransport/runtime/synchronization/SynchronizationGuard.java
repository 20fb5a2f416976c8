// Stand-in for com.google.android.datatransport.runtime.synchronization.SynchronizationGuard (datatransport, not
// served on Maven Central).
package com.google.android.datatransport.runtime.synchronization;

public interface SynchronizationGuard {
    interface CriticalSection<T> {
        T execute();
    }

    <T> T runCriticalSection(CriticalSection<T> criticalSection);
}
