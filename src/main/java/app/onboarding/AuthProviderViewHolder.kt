/*
 * Holds one auth-provider row: its binding, its login button, and the click callback and
 * translations the adapter reads while binding. authProviderClickListener returns the same
 * callback as onAuthProviderClick.
 */
package app.onboarding

import androidx.recyclerview.widget.RecyclerView
import app.databinding.AuthProviderBinding
import app.repository.TranslationsRepository
import com.google.android.material.button.MaterialButton

class AuthProviderViewHolder(
        val view: AuthProviderBinding,
        val onAuthProviderClick: AuthProviderCallback,
        val translationsRepository: TranslationsRepository
) : RecyclerView.ViewHolder(view.root) {

    val authButton: MaterialButton = view.authProviderButton

    /** The listener the click dispatcher hands the row's provider to. */
    val authProviderClickListener: AuthProviderCallback get() = onAuthProviderClick

    companion object {
        /**
         * The adapter does not override getItemViewType, so every row has view type 0, which
         * equals this value.
         */
        const val VIEW_TYPE = 0
    }
}
