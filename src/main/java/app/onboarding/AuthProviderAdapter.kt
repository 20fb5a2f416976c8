/*
 * Shows one login button for each auth provider in a RecyclerView. Assigning items keeps only the
 * AuthProvider entries. onCreateViewHolder inflates a row binding tied to the parent's view-tree
 * lifecycle owner and hands the click callback and translations to each holder. onBindViewHolder
 * sets the row's localized label and click handler, then picks button colors and an icon by
 * matching the provider's slug.
 */
package app.onboarding

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.AuthProviderBinding
import app.repository.TranslationsRepository

import androidx.lifecycle.ViewTreeLifecycleOwner
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.io.model.receive.AuthProvider

class AuthProviderAdapter(
        private val onAuthProviderClick: AuthProviderCallback,
        private val translationsRepository: TranslationsRepository
) : RecyclerView.Adapter<AuthProviderViewHolder>() {

    /**
     * Neither this property nor items calls a notify method, so whoever assigns a new list must
     * refresh the adapter itself.
     */
    var authProviders: List<AuthProvider> = emptyList()

    /** The same list as the dispatching observer of the login screen sets it (rows that are no AuthProvider are dropped). */
    var items: List<*>
        get() = authProviders
        set(value) {
            // Entries of other types and nulls are dropped; for example, [providerA, "header",
            // null, providerB] becomes [providerA, providerB].
            authProviders = value.filterIsInstance<AuthProvider>()
        }

    override fun getItemCount(): Int {
        return authProviders.size
    }

    override fun onBindViewHolder(holder: AuthProviderViewHolder, position: Int) {
        val authProvider = authProviders[position]

        // The provider's name is passed as the format argument of auth_login_via.
        holder.view.setLoginText(holder.translationsRepository.getString(R.string.auth_login_via, authProvider.name))
        // Applies the binding at once instead of on the next frame, so the label is set before the
        // row is laid out.
        holder.view.executePendingBindings()

        // The listener is set again on every bind, so a recycled holder calls back with the
        // provider of its current position.
        holder.authButton.setOnClickListener { holder.onAuthProviderClick.onProviderSelected(authProvider) }

        // Matching is by substring and in order, so a slug like "google-office" gets the Microsoft
        // style. The Google branch also accepts only the exact slug "google", not slugs that
        // merely contain it.
        with(authProvider.slug) {
            when {
                contains("microsoft") || contains("office") || contains("365") -> {

                    // A ColorStateList uses the first state set that matches, so the pressed color
                    // is listed before the enabled one.
                    holder.authButton.backgroundTintList = ColorStateList(
                            arrayOf(intArrayOf(android.R.attr.state_pressed), intArrayOf(android.R.attr.state_enabled)),
                            intArrayOf(
                                    ContextCompat.getColor(
                                            holder.authButton.context,
                                            R.color.microsoft365pressed
                                    ), // pressed
                                    ContextCompat.getColor(holder.authButton.context, R.color.microsoft365)  // enabled
                            )
                    )

                    holder.authButton.setTextColor(holder.authButton.context.getColor(R.color.main_text_color))

                    holder.authButton.setIconWithSize(
                            R.drawable.ic_microsoft_logo,
                            R.dimen.onboard_auth_button_size
                    )


                }
                contains("gsuite") || contains("g-suite") || contentEquals("google") -> {

                    holder.authButton.backgroundTintList = ColorStateList(
                            arrayOf(intArrayOf(android.R.attr.state_pressed), intArrayOf(android.R.attr.state_enabled)),
                            intArrayOf(
                                    ContextCompat.getColor(
                                            holder.authButton.context,
                                            R.color.google_auth_pressed
                                    ), // pressed
                                    ContextCompat.getColor(holder.authButton.context, R.color.google_auth_normal)  // enabled
                            )
                    )

                    holder.authButton.setTextColor(holder.authButton.context.getColor(R.color.white))

                    holder.authButton.setIconWithSize(
                            R.drawable.ic_auth_google,
                            R.dimen.onboard_auth_button_size
                    )

                }
                else -> {
                    // Other providers get only white text; their background tint and icon are not
                    // set here.
                    holder.authButton.setTextColor(holder.authButton.context.getColor(R.color.white))
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AuthProviderViewHolder {
        val binding = AuthProviderBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
        )

        // Gives the binding the lifecycle owner found on the parent's view tree, so
        // LiveData-backed bindings in the row can update.
        binding.lifecycleOwner = ViewTreeLifecycleOwner.get(parent)

        return AuthProviderViewHolder(binding, onAuthProviderClick, translationsRepository)
    }
}
