/*
 * A LiveData observer that writes each emitted string into view, replacing the whole text. If view
 * is not a TextView, the update is ignored.
 */
package app.channel.ui;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.pages.PageSettingsFragment;

/** Shows a page's member count text (e.g. "12 members") after its [label] in [view]. */
public final class ChannelObserver implements Observer<String> {
    public final View view;
    public final PageSettingsFragment fragment;
    public final String label;

    public ChannelObserver(View view, PageSettingsFragment fragment, String label) {
        this.view = view;
        this.fragment = fragment;
        this.label = label;
    }

    @Override
    public void onChanged(String countText) {
        // For example, label "Team" with "12 members" gives "Team · 12 members", while a null or
        // empty label gives just "12 members".
        if (view instanceof TextView) {
            ((TextView) view).setText(label == null || label.isEmpty() ? countText : label + " \u00b7 " + countText);
        }
    }
}
