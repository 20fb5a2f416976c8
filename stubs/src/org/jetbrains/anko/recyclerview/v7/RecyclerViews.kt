// Stands in for Anko's RecyclerView DSL (org.jetbrains.anko.recyclerview.v7, not served on Maven Central).
package org.jetbrains.anko.recyclerview.v7

import android.content.Context
import android.view.ViewManager
import androidx.recyclerview.widget.RecyclerView
import org.jetbrains.anko.internals.AnkoInternals

open class _RecyclerView(ctx: Context) : RecyclerView(ctx)

inline fun ViewManager.recyclerView(init: _RecyclerView.() -> Unit = {}): RecyclerView =
    AnkoInternals.initiateView(this, 0, { _RecyclerView(it) }, init)
