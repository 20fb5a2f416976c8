/*
 * Click listener that ignores every click; the shared stateless INSTANCE serves any view.
 */
package app.globalsearch;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
    }
}
