// Stand-in for com.google.firebase.FirebaseApp (not served on Maven Central): the default app, whose project id is
// the app's string resource "project_id" (what the google-services build step writes) once initializeApp ran, else
// the "firebase_project_id" system property (empty when unset).
package com.google.firebase;

import android.content.Context;

public final class FirebaseApp {
    private static FirebaseApp defaultApp;

    private final FirebaseOptions options;

    private FirebaseApp(FirebaseOptions options) {
        this.options = options;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (defaultApp == null) {
            int id = context.getResources().getIdentifier("project_id", "string", context.getPackageName());
            defaultApp = new FirebaseApp(new FirebaseOptions(id != 0 ? context.getString(id) : null));
        }
        return defaultApp;
    }

    public static synchronized FirebaseApp getInstance() {
        if (defaultApp == null) {
            defaultApp = new FirebaseApp(new FirebaseOptions(System.getProperty("firebase_project_id", "")));
        }
        return defaultApp;
    }

    public FirebaseOptions getOptions() {
        return options;
    }
}
