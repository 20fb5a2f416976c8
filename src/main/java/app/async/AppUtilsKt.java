package app.async;

import android.app.Activity;

import java.util.List;

/** The pickers and list helper of AppUtilsKt.kt under the name the Java callers give them (its facade is AppUtilsKtKt). */
public final class AppUtilsKt {
    private AppUtilsKt() {
    }

    public static void startCameraPicker(Activity activity, int requestCode) {
        AppUtilsKtKt.startCameraPicker(activity, requestCode);
    }

    public static void startGalleryPicker(Activity activity, int requestCode) {
        AppUtilsKtKt.startGalleryPicker(activity, requestCode);
    }

    public static List<String> splitToList(String value) {
        return AppUtilsKtKt.splitToList(value);
    }
}
