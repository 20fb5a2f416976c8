package com.quaranix.messenger.android.feature

import androidx.fragment.app.Fragment
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum

/** Opens an item of the server by its target type and id, from a screen ([navigator] of its activity). */
class FeatureNavigator(private val navigator: Navigator) {

    /** The item's page on the tenant's server (the app has no screen of its own for every type). */
    fun navigateToTarget(fragment: Fragment, type: TargetTypeEnum, id: String) {
        if (fragment.activity == null) return
        navigator.openUrl("https://" + navigator.appConfig.getDomain() + "/" + type.value + "/" + id)
    }
}
