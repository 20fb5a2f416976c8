/*
 * Acts as the snackbar's OK action: it marks the maintenance message as acknowledged, then
 * dismisses the tabs controller's message.
 */
package app.home

import com.quaranix.messenger.android.feature.home.HomeActivity

class HomeDismissAction(private val activity: HomeActivity): () -> Unit {

    override fun invoke() {
        val err = activity.homeViewModel
        err.maintenanceHandler.acknowledge()
        activity.getTabsController().dismiss()
    }
}
