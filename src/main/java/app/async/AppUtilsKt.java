package app.async;

import android.app.Activity;

/** The pickers of AppUtilsKt.kt under the name the Java callers give them (its facade is AppUtilsKtKt). */
public final class AppUtilsKt {
    private AppUtilsKt() {
    }

    public static void startCameraPicker(Activity activity, int requestCode) {
        AppUtilsKtKt.startCameraPicker(activity, requestCode);
    }

    public static void startGalleryPicker(Activity activity, int requestCode) {
        AppUtilsKtKt.startGalleryPicker(activity, requestCode);
    }
}
