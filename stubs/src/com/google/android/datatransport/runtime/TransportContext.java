// Stand-in for com.google.android.datatransport.runtime.TransportContext (datatransport, not served on Maven Central):
// which backend a batch of events goes to.
package com.google.android.datatransport.runtime;

public final class TransportContext {
    private final String backendName;

    public TransportContext(String backendName) {
        this.backendName = backendName;
    }

    public String getBackendName() {
        return backendName;
    }
}
