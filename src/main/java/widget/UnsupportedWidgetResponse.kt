package widget

import com.quaranix.messenger.android.io.model.receive.WidgetResponse

/** A widget whose key the app does not know (the default of MoshiProvider's widget factory). */
object UnsupportedWidgetResponse : WidgetResponse("", "", "", 0, null)
