/*
 * Routes a tap on a menu entry to its action, chosen by the integer fixed at construction. Entry 0
 * does not sign out by itself: it builds a confirmation DialogUiModel and hands it to a
 * MenuContactObserver in its dialog role, which shows the alert. Entries 1, 3, 4 and every other
 * value start an activity from the Navigator's context, while entry 2 calls openFeature(false) on
 * the Navigator. The fragment supplies the Navigator and the strings, and getString needs the
 * fragment to be attached to a context when the tap arrives.
 */
package home.menu;

import android.content.Intent;
import android.view.View;

import com.quaranix.fruitcompany.engage.android.R;
import com.quaranix.messenger.android.feature.Navigator;
import com.quaranix.messenger.android.feature.globalsearch.GlobalSearchActivity;
import com.quaranix.messenger.android.feature.home.menunavigations.about.AboutActivity;
import com.quaranix.messenger.android.feature.evtaria.EvtaRiaActivity;
import com.quaranix.messenger.android.feature.settings.SettingsActivity;

import java.util.Objects;

import app.callbacks.DialogUiModel;

public final class MenuClickListener implements View.OnClickListener {
    /** Selects the menu entry this listener handles. */
    public final int which;
    /**
     * Source of the Navigator and the string resources, read again on each click rather than
     * cached.
     */
    public final MenuNavigationFragment fragment;

    @Override
    public final void onClick(View view) {
        // Any value outside 0 to 4, negatives included, falls to the default branch and opens the
        // About screen.
        switch (which) {
            case 0:
                {
                    // A new observer is built on every tap, so taps share no dialog state.
                    MenuNavigationFragment fragment = this.fragment;
                    // Ask for confirmation before signing out
                    new MenuContactObserver(fragment, 2).onChanged(new DialogUiModel(
                            fragment.getString(R.string.logout_alert_title),
                            fragment.getString(R.string.logout_alert_subtitle),
                            fragment.getString(R.string.menu_sign_out_button),
                            fragment.getString(R.string.shared_cancel)));
                    // The dialog model goes to MenuContactObserver with index 2, its dialog
                    // branch. Signing out happens only after the user confirms.
                    return;
                }
            case 1:
                {
                    MenuNavigationFragment fragment = this.fragment;
                    Navigator navigator = fragment.getNavigator();
                    // Fails with NullPointerException before any Intent is built if the fragment
                    // has no Navigator.
                    Objects.requireNonNull(navigator);
                    // Explicit Intent with no extras, started from the Navigator's context rather
                    // than from the fragment.
                    Intent intent = new Intent(navigator.context, EvtaRiaActivity.class);
                    navigator.context.startActivity(intent);
                    return;
                }
            case 2:
                {
                    MenuNavigationFragment fragment = this.fragment;
                    // This branch has no requireNonNull, so a missing Navigator shows up as the
                    // NullPointerException from the call itself.
                    fragment.getNavigator().openFeature(false);
                    return;
                }
            case 3:
                {
                    MenuNavigationFragment fragment = this.fragment;
                    Navigator navigator = fragment.getNavigator();
                    Objects.requireNonNull(navigator);
                    Intent intent = new Intent(navigator.context, GlobalSearchActivity.class);
                    navigator.context.startActivity(intent);
                    return;
                }
            case 4:
                {
                    MenuNavigationFragment fragment = this.fragment;
                    Navigator navigator = fragment.getNavigator();
                    Objects.requireNonNull(navigator);
                    Intent intent = new Intent(navigator.context, SettingsActivity.class);
                    navigator.context.startActivity(intent);
                    return;
                }
            // Entry 5 and every unlisted value end up here.
            default:
                {
                    MenuNavigationFragment fragment = this.fragment;
                    Navigator navigator = fragment.getNavigator();
                    Objects.requireNonNull(navigator);
                    Intent intent = new Intent(navigator.context, AboutActivity.class);
                    navigator.context.startActivity(intent);
                    return;
                }
        }
    }

    /**
     * No range check on which is done here; the switch in onClick decides what each value means.
     */
    public MenuClickListener(MenuNavigationFragment fragment, int which) {
        this.which = which;
        this.fragment = fragment;
    }
}
