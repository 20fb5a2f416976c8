// Stand-in for the callback types of com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
// (datatransport, not served on Maven Central).
package com.google.android.datatransport.runtime.scheduling.persistence;

public final class SQLiteEventStore {
    private SQLiteEventStore() {
    }

    public interface Function<T, U> {
        U apply(T t);
    }

    public interface Producer<T> {
        T produce();
    }

    /** One key/value pair of an event's metadata. */
    public static final class Metadata {
        public final String key;
        public final String value;

        public Metadata(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
}
