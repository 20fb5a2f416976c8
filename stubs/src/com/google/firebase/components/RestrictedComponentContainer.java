// Stand-in for com.google.firebase.components.RestrictedComponentContainer (firebase-components, not served on Maven
// Central): the container a component factory gets, limited to what the component declared.
package com.google.firebase.components;

import java.util.Set;

public final class RestrictedComponentContainer implements ComponentContainer {
    private final ComponentContainer delegate;

    public RestrictedComponentContainer(ComponentContainer delegate) {
        this.delegate = delegate;
    }

    @Override
    public <T> T get(Class<T> anInterface) {
        return delegate.get(anInterface);
    }

    @Override
    public <T> Set<T> setOf(Class<T> anInterface) {
        return delegate.setOf(anInterface);
    }
}
