package contexthelper

import android.content.Context

/** Hands a scope's Context (for the profile screen: the activity itself) to the definitions that need one. */
class ContextHolder(val context: Context)
