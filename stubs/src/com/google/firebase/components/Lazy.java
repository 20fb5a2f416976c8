// Stand-in for com.google.firebase.components.Lazy (firebase-components, not served on Maven Central): a Provider
// that asks its provider once, on first get().
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

public class Lazy<T> implements Provider<T> {
    private volatile Object instance = UNINITIALIZED;
    private volatile Provider<T> provider;
    private static final Object UNINITIALIZED = new Object();

    public Lazy(Provider<T> provider) {
        this.provider = provider;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
        Object result = instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = instance;
                if (result == UNINITIALIZED) {
                    result = provider.get();
                    instance = result;
                    provider = null;
                }
            }
        }
        return (T) result;
    }
}
