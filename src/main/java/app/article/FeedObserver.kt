/*
 * Applies one of three kinds of observed value, chosen by type, to the home feeds fragment. For
 * the app list, it fills feedsTabAdapter and gives known unnamed feed keys translated titles. It
 * then plugs the adapter into the ViewPager2, binds the TabLayout through TabLayoutMediator and
 * picks a starting tab. The other types toggle the tab bar or set the toolbar title. Types 0 and 1
 * dereference the fragment's view with !!, so their values must arrive while that view exists.
 */
package app.article

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.apps.AppType
import com.quaranix.messenger.android.feature.home.news.FeedType
import com.quaranix.messenger.android.io.model.receive.AppResponse
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

// type 0: apps to show as tabs, 1: tab bar visibility, anything else: toolbar title
class FeedObserver(
    val type: Int,
    val fragment: HomeFeedsFragment
) : Observer<Any> {
    /**
     * Each branch casts value to what it expects, so a value of another type throws. A null throws
     * in the boolean branch, while the title branches accept null.
     */
    override fun onChanged(value: Any?) {
        when (type) {
            0 -> {
                val appsToShow = value as List<AppResponse>
                appsToShow.forEach { currentFeed ->
                    when {
                        // Branch order matters here. A feed with a non-empty displayName is added
                        // unchanged whatever its key, so the key renames below apply only to
                        // unnamed feeds. Unnamed feeds with an unlisted key are dropped.
                        !currentFeed.displayName.isNullOrEmpty() -> {
                            fragment.feedsTabAdapter.add(currentFeed)
                        }
                        currentFeed.key == "timeline" -> {
                            // The same timeline key is titled as the contact activity tab for a
                            // user timeline, and as the timeline title otherwise.
                            if (fragment.viewModel.feedType == FeedType.USER_TIMELINE) {
                                fragment.feedsTabAdapter.add(
                                    currentFeed.copy(
                                        displayName = fragment.translationsRepository.getString(
                                            R.string.contact_activity_tab
                                        )
                                    )
                                )
                            } else  {
                                fragment.feedsTabAdapter.add(
                                    currentFeed.copy(
                                        displayName = fragment.translationsRepository.getString(R.string.timeline_title)
                                    )
                                )
                            }
                        }
                        // An unnamed content feed is added only when isEngageCssEnabled; otherwise
                        // it falls through and is skipped.
                        currentFeed.key == "content" && fragment.viewModel.isEngageCssEnabled -> {
                            fragment.feedsTabAdapter.add(currentFeed)
                        }
                        currentFeed.key == "blog" -> {
                            fragment.feedsTabAdapter.add(
                                currentFeed.copy(displayName = fragment.translationsRepository.getString(R.string.news_title))
                            )
                        }
                        currentFeed.key == "file-library" -> {
                            fragment.feedsTabAdapter.add(
                                currentFeed.copy(displayName = fragment.translationsRepository.getString(R.string.documents_title))
                            )
                        }
                        currentFeed.key == "non_native_apps" -> {
                            fragment.feedsTabAdapter.add(
                                currentFeed.copy(displayName = fragment.translationsRepository.getString(R.string.shared_all_apps_title))
                            )
                        }
                        currentFeed.key == "user_profile" -> {
                            fragment.feedsTabAdapter.add(
                                currentFeed.copy(displayName = fragment.translationsRepository.getString(R.string.profile_title))
                            )
                        }
                        currentFeed.key == "community_info" || currentFeed.key == "page_info" -> {
                            fragment.feedsTabAdapter.add(
                                currentFeed.copy(displayName = fragment.translationsRepository.getString(R.string.shared_info))
                            )
                        }
                        // Wiki feeds keep their empty or null name, so their tab label is whatever
                        // displayName holds.
                        currentFeed.key == "wiki" -> {
                            fragment.feedsTabAdapter.add(currentFeed)
                        }
                    }
                }
                // Runs after the loop, once every accepted feed is in the adapter.
                fragment.updateToolbarTitle()
                with(fragment.view!!.findViewById<ViewPager2>(R.id.homeFragmentFeedViewPager)) {
                    adapter = fragment.feedsTabAdapter
                    // Swiping is off, so pages change only through tab taps or setCurrentItem.
                    isUserInputEnabled = false
                    // ViewPager2 rejects a limit of 0, hence the guard. Otherwise the limit equals
                    // the tab count: with 4 tabs the limit is 4, which covers every page on either
                    // side.
                    if (fragment.feedsTabAdapter.itemCount > 0) {
                        offscreenPageLimit = fragment.feedsTabAdapter.itemCount
                    }
                    // When the fragment is opened with editProfileEnabled, it jumps to the user
                    // profile page and tells the listener directly.
                    if (fragment.arguments?.getBoolean("editProfileEnabled", false) == true) {
                        this.setCurrentItem(
                            fragment.feedsTabAdapter.positionOf(AppType.USER_PROFILE)
                        )
                        fragment.listener?.onAppSelected(AppType.USER_PROFILE)
                    }
                    // Each page change after this one refreshes the feed and reports the new app
                    // through FeedPageChangeListener.
                    registerOnPageChangeCallback(FeedPageChangeListener(fragment))
                }

                // Tab labels come from each adapter item's displayName, which is why unnamed feeds
                // get translated names above.
                TabLayoutMediator(
                    fragment.view!!.findViewById(R.id.homeFragmentFeedTabLayout),
                    fragment.view!!.findViewById(R.id.homeFragmentFeedViewPager),
                    { tab, position -> tab.text = fragment.feedsTabAdapter.getItem(position).displayName }
                ).attach()

                with(fragment.view!!.findViewById<TabLayout>(R.id.homeFragmentFeedTabLayout)) {
                    setSelectedTabIndicatorColor(
                        ContextCompat.getColor(
                            context,
                            R.color.action_color
                        )
                    )
                    tabGravity = TabLayout.GRAVITY_CENTER
                    tabMode = TabLayout.MODE_SCROLLABLE
                }

                // Runs after attach, because the mediator creates the tabs. getTabAt returns null
                // for an out-of-range position, and then nothing is selected.
                fragment.viewModel.appSection?.let {
                    fragment.view!!.findViewById<TabLayout>(R.id.homeFragmentFeedTabLayout)
                        .getTabAt(fragment.feedsTabAdapter.positionOf(it))
                        ?.select()
                }
            }
            // GONE is used for false, so the hidden bar also gives up its layout space.
            1 -> {
                val showTab = value as Boolean
                fragment.view!!
                    .findViewById<TabLayout>(R.id.homeFragmentFeedTabLayout)
                    .visibility = if (!showTab) View.GONE else View.VISIBLE
            }
            // Types 2 and above set the toolbar title. A null string clears it, and a missing
            // activity or title view makes this a no-op.
            2 -> {
                (fragment.activity?.findViewById(R.id.home_fragment_toolbar_title) as TextView?)
                    ?.text = value as String?
            }
            else -> {
                (fragment.activity?.findViewById(R.id.home_fragment_toolbar_title) as TextView?)
                    ?.text = value as String?
            }
        }
    }
}
