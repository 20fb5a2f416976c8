// Stand-in for com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy (Crashlytics, not
// served on Maven Central): holds the native component once its deferred provider delivers it.
package com.google.firebase.crashlytics.internal;

import java.util.concurrent.atomic.AtomicReference;

public final class CrashlyticsNativeComponentDeferredProxy {
    public final AtomicReference<CrashlyticsNativeComponent> availableNativeComponent = new AtomicReference<>(null);

    public boolean hasCrashDataForSession(String sessionId) {
        CrashlyticsNativeComponent component = availableNativeComponent.get();
        return component != null && component.hasCrashDataForSession(sessionId);
    }
}
