/*
 * onCreate builds the screen's view model through an inline factory that passes the injected
 * translations. onCreateView then builds the layout in code: a member-count text filled from the
 * view model's plural string and an unsubscribe button that gets a ClickListener built on this
 * fragment. The default listener finds its target only at click time, trying the parent fragment
 * before the activity, and does nothing when neither implements SubscriptionListener.
 */
package app.pages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.analytics.BaseViewModel
import app.repository.TranslationsRepository
import app.snackbar.ClickListener
import com.quaranix.fruitcompany.engage.android.R
import org.koin.android.ext.android.inject

/**
 * The settings of a page the user follows (argument "memberCount"): how many members it has, and
 * unsubscribing, which goes to [subscriptionListener] (the parent screen, when it handles it).
 */
class PageSettingsFragment : Fragment() {

    companion object {
        /** The subscription state the screen starts in: subscribed. */
        const val INITIAL_STATE = 0
    }

    /** Unsubscribes the user from the page. */
    fun interface SubscriptionListener {
        fun onUnsubscribeClick()
    }

    /** The texts of this screen. */
    class PageSettingsViewModel(translations: TranslationsRepository) : BaseViewModel(translations)

    private val translations: TranslationsRepository by inject()

    /**
     * Set in onCreate; onCreateView reads it, which the fragment lifecycle runs afterwards.
     */
    lateinit var viewModel: BaseViewModel

    /**
     * Can be replaced; the default looks up its target on each call, so a parent attached later is
     * still found.
     */
    var subscriptionListener: SubscriptionListener = SubscriptionListener {
        ((parentFragment as? SubscriptionListener) ?: (activity as? SubscriptionListener))?.onUnsubscribeClick()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ViewModelProvider keeps the model for this fragment across configuration changes; the
        // factory runs only when none is stored, and it returns a PageSettingsViewModel whatever
        // class is asked.
        viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = PageSettingsViewModel(translations) as T
        })[PageSettingsViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val members = TextView(context).apply { id = R.id.pageSettingsMemberCount }
        // A missing arguments bundle gives 0, and Bundle.getInt also yields 0 for a missing key.
        val memberCount = arguments?.getInt("memberCount") ?: 0
        viewModel.getQuantityString(R.plurals.community_members_count, memberCount, memberCount)
            .observe(this) { members.text = it }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(members)
            addView(Button(context).apply {
                id = R.id.pageSettingsUnsubscribe
                setText(R.string.page_settings_unsubscribe)
                setOnClickListener(ClickListener(this@PageSettingsFragment))
            })
        }
    }
}
