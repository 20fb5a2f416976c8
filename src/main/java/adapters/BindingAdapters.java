package adapters;

import android.text.TextUtils;
import android.widget.TextView;

/** The app's binding adapters that the generated bindings in app.databinding call. */
public final class BindingAdapters {
    private BindingAdapters() {
    }

    /** Sets the text unless the view already shows it, so the cursor and spans are kept. */
    public static void setText(TextView view, CharSequence text) {
        if (!TextUtils.equals(view.getText(), text)) {
            view.setText(text);
        }
    }
}
