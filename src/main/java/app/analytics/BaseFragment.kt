package app.analytics

import android.content.Context
import androidx.lifecycle.lifecycleScope
import app.activity.BaseActivity
import com.quaranix.messenger.android.feature.Navigator
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.scope.Scope

/**
 * The base fragment of the app's screens: a Koin scope fragment whose coroutines live as long as the fragment, with the
 * hooks the feed containers call on their pages.
 */
abstract class BaseFragment(layoutId: Int = 0) : ScopeFragment(layoutId), CoroutineScope {

    override val coroutineContext: CoroutineContext get() = lifecycleScope.coroutineContext

    /**
     * koin-android 3.1's fragmentScope() makes the scope without a source: the fragment is set as its source, so the
     * definitions of a `scope<XFragment>` get the fragment itself with `get<XFragment>()`.
     */
    @OptIn(KoinInternalApi::class)
    override fun onAttach(context: Context) {
        super.onAttach(context)
        scope._source = this
    }

    /** The navigator of the hosting activity. */
    open fun getNavigator(): Navigator = (requireActivity() as BaseActivity).appFeature

    /** Opens items by target type, through the hosting activity's navigator; null when detached. */
    fun getFeatureNavigator(): com.quaranix.messenger.android.feature.FeatureNavigator? =
        (activity as? BaseActivity)?.appFeature?.let { com.quaranix.messenger.android.feature.FeatureNavigator(it) }

    /** The fragment's Koin scope. */
    fun koinScope(): Scope = scope

    /** Called when the fragment becomes the visible page of its container. */
    open fun onShown() {}

    /** Called when the fragment stops being the visible page of its container. */
    open fun onHidden() {}

    /** Called by Home when the fragment's tab is selected: the fragment is shown. */
    open fun onActivated() = onShown()

    /** Called by Home when another tab is selected. */
    open fun onDeactivated() = onHidden()

    /** Reloads the content shown. */
    open fun refreshCurrentFeed() {}

    open fun scrollToTop() {}

    /** Returns true when the fragment handled the back press. */
    open fun onBackPressed(): Boolean = false
}
