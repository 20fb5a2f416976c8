// Stand-in for Firebase's FirebaseApp (Firebase is a service, not rebuilt here): one default app whose options
// carry the project id, read from the "firebase_project_id" system property (empty when unset).
package com.google.firebase

class FirebaseOptions(val projectId: String?)

class FirebaseApp private constructor(val options: FirebaseOptions) {
    companion object {
        private val default by lazy { FirebaseApp(FirebaseOptions(System.getProperty("firebase_project_id", ""))) }

        @JvmStatic
        fun getInstance(): FirebaseApp = default
    }
}
