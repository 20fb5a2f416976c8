// Stand-in for com.google.android.datatransport.runtime.scheduling.persistence.SchemaManager (datatransport, not
// served on Maven Central): the event database's schema version.
package com.google.android.datatransport.runtime.scheduling.persistence;

public final class SchemaManager {
    public final int schemaVersion;

    public SchemaManager(int schemaVersion) {
        this.schemaVersion = schemaVersion;
    }
}
