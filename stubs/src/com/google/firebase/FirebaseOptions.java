// Stand-in for com.google.firebase.FirebaseOptions (not served on Maven Central).
package com.google.firebase;

public final class FirebaseOptions {
    private final String projectId;

    public FirebaseOptions(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectId() {
        return projectId;
    }
}
