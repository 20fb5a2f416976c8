// Stand-in for com.google.firebase.components.ComponentFactory (firebase-components, not served on Maven Central).
package com.google.firebase.components;

public interface ComponentFactory<T> {
    T create(ComponentContainer container);
}
