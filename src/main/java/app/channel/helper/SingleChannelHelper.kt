package app.channel.helper

import android.content.Context

/** Scope object of a 1:1 chat screen, bound to that screen's context; the screen's Koin scope provides it. */
class SingleChannelHelper(val context: Context)
