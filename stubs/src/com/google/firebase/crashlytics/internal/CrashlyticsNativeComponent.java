// Stand-in for com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent (Crashlytics, not served on Maven
// Central): the NDK crash reporter; there is none here.
package com.google.firebase.crashlytics.internal;

public interface CrashlyticsNativeComponent {
    boolean hasCrashDataForSession(String sessionId);
}
