package app.timeline.createitem

import android.app.Activity
import app.di.ScopedResolverHelper

object SenderIdExtractor : Function2<mk.b_2, jk.a_2, String> {

    override fun invoke(scope: mk.b_2, params: jk.a_2): String {
        val activity = ScopedResolverHelper.resolveScoped(scope, "\$this\$scoped", params, "it", Activity::class.java, null, null) as Activity
        // A missing "senderId" extra yields an empty string, never null.
        return activity.intent.getStringExtra("senderId") ?: ""
    }
}
