/*
 * Lists the five home tabs, each holding the id resource of its navigation item, with @IdRes
 * letting lint reject non-id resources.
 */
package com.quaranix.messenger.android.feature.home

import androidx.annotation.IdRes
import com.quaranix.fruitcompany.engage.android.R

enum class HomeTab(@IdRes val resId: Int) {
    FEEDS(R.id.homeBottomNavigationFeeds),
    CHANNELS(R.id.homeBottomNavigationChannels),
    CONTACTS(R.id.homeBottomNavigationColleagues),
    NOTIFICATIONS(R.id.homeBottomNavigationNotifications),
    MORE(R.id.homeBottomNavigationMore)
}
