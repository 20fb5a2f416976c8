// Stand-in for com.google.firebase.analytics.FirebaseAnalytics (not served on Maven Central): events and user
// properties are kept in memory while collection is enabled, and sent nowhere.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private boolean collectionEnabled = true;
    private final List<String> events = new ArrayList<>();
    private final Map<String, String> userProperties = new HashMap<>();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public synchronized boolean isCollectionEnabled() {
        return collectionEnabled;
    }

    public synchronized void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    /**
     * The params bundle is dropped in this stub, while Firebase Analytics sends the parameters
     * with the event.
     */
    public synchronized void logEvent(String name, Bundle params) {
        if (!collectionEnabled) return;
        events.add(name);
        Log.d("FirebaseAnalytics", "event " + name);
    }

    public synchronized void setUserProperty(String name, String value) {
        if (!collectionEnabled) return;
        userProperties.put(name, value);
    }

    /** Events logged so far, in order. */
    public synchronized List<String> getLoggedEvents() {
        return new ArrayList<>(events);
    }

    public synchronized String getUserProperty(String name) {
        return userProperties.get(name);
    }
}
