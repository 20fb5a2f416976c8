// Stand-in for com.google.firebase.inject.Deferred (firebase-components, not served on Maven Central): a dependency
// that may arrive later; handlers get its provider once it is there.
package com.google.firebase.inject;

public interface Deferred<T> {
    interface DeferredHandler<T> {
        void handle(Provider<T> provider);
    }

    void whenAvailable(DeferredHandler<T> handler);
}
